package material

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit

/**
 * Text styles for Java code. A set bit 0 in a mask means "no colour given"; a null argument
 * keeps what the base style has.
 */
object TypographyDefaults {

    /** The style every typography entry starts from. */
    @JvmField
    val DEFAULT_TEXT_STYLE: TextStyle = TextStyle.Default

    /** [style] with [family] as its font family when it has none of its own. */
    @JvmStatic
    fun withFontFamily(style: TextStyle, family: FontFamily): TextStyle =
        if (style.fontFamily != null) style else style.copy(fontFamily = family)

    /** A new style; unspecified sizes (0) stay unspecified. */
    @JvmStatic
    @JvmName("textStyle")
    fun textStyle(
        color: Color,
        fontSize: TextUnit,
        fontWeight: FontWeight?,
        fontFamily: FontFamily?,
        letterSpacing: TextUnit,
        lineHeight: TextUnit,
        mask: Int,
    ): TextStyle = TextStyle(
        color = if (mask and 1 != 0) Color.Unspecified else color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        lineHeight = lineHeight,
    )

    /** [base] with the given size, letter spacing, line height and the non-null arguments. */
    @JvmStatic
    @JvmName("copy")
    fun copy(
        flags: Int,
        mask: Int,
        color: Color,
        fontSize: TextUnit,
        letterSpacing: TextUnit,
        lineHeight: TextUnit,
        fontStyle: FontStyle?,
        base: TextStyle,
        fontFamily: FontFamily?,
        fontWeight: FontWeight?,
        textAlign: TextAlign?,
    ): TextStyle = base.copy(
        color = if (mask and 1 != 0) base.color else color,
        fontSize = fontSize,
        fontWeight = fontWeight ?: base.fontWeight,
        fontStyle = fontStyle ?: base.fontStyle,
        fontFamily = fontFamily ?: base.fontFamily,
        letterSpacing = letterSpacing,
        lineHeight = lineHeight,
        textAlign = textAlign ?: base.textAlign,
    )
}
