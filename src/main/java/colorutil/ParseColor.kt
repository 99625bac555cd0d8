package colorutil

import androidx.compose.ui.graphics.Color

/**
 * The colour written in [value] ("#RRGGBB" or "#AARRGGBB", as the back end's settings give
 * colours) as a packed Compose colour; [fallback] when there is no value or it is not a colour.
 */
fun parseColorOr(fallback: Long, value: String?): Long {
    if (value.isNullOrEmpty()) return fallback
    return try {
        Color(android.graphics.Color.parseColor(value)).value.toLong()
    } catch (e: IllegalArgumentException) {
        fallback
    }
}
