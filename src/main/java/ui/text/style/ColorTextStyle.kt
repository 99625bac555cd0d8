/*
 * Text foreground backed by a single solid color, whose alpha is the color's own alpha and whose
 * brush is always null. Construction rejects an unspecified color, so this type always carries a
 * real color.
 */
package ui.text.style

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

class ColorTextStyle(val value: Color) : TextForegroundStyle {
    init {
        // TextForegroundStyle.from maps an unspecified final color to the Unspecified object, so
        // it never reaches this check.
        require(value != Color.Unspecified) { "ColorStyle value must be specified, use TextForegroundStyle.Unspecified instead." }
    }

    override val color: Color
        get() = value

    override val alpha: Float
        get() = value.alpha

    override val brush: Brush?
        get() = null

    /**
     * A ColorTextStyle never equals Unspecified, so block is never called here.
     */
    override fun takeOrElse(block: () -> TextForegroundStyle): TextForegroundStyle {
        return if (this != TextForegroundStyle.Unspecified) this else block()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColorTextStyle) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "ColorStyle(value=$value)"
}
