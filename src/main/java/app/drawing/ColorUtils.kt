package app.drawing

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

/** Conversions between ARGB numbers and packed Compose colours. */
object ColorUtils {

    /** Packs an ARGB colour (e.g. 0xFF121212) as a Compose colour value. */
    @JvmStatic
    fun fromArgb(argb: Long): Long = Color(argb).value.toLong()

    /** Relative luminance of a packed colour, 0 for black to 1 for white. */
    @JvmStatic
    fun luminance(color: Long): Float = Color(color.toULong()).luminance()
}
