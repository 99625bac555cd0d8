package format

import androidx.compose.ui.graphics.Color

object ColorFormatter {
    /** Appends the packed Compose [color] as Compose prints it, then [suffix]. */
    @JvmStatic
    fun appendColor(color: Long, builder: StringBuilder, suffix: String): StringBuilder =
        builder.append(Color(color.toULong()).toString()).append(suffix)
}
