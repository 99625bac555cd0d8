/*
 * Converts a dp value to pixels for the given context.
 */
package util

import android.content.Context

fun Float.dpToPx(context: Context): Float = app.util.dpToPx(this, context)
