package util

import androidx.compose.ui.graphics.Color

/** The colour [hex] ("#rrggbb" or "#aarrggbb") names, or [default] when it names none. */
fun colorOrDefault(default: Color, hex: String?): Color =
    runCatching { Color(android.graphics.Color.parseColor(hex)) }.getOrDefault(default)
