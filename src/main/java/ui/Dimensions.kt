package ui

import android.content.Context
import android.util.TypedValue

/** This many dp in pixels on [context]'s display. */
fun Float.toPx(context: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, context.resources.displayMetrics)
