/*
 * Text foreground backed by a shader brush with its own alpha; its color is always unspecified.
 * Equality and hashing use both the brush and the alpha.
 */
package ui.text.style

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush

class BrushTextStyle(
    override val brush: ShaderBrush,
    override val alpha: Float,
) : TextForegroundStyle {
    override val color: Color
        get() = Color.Unspecified

    override fun takeOrElse(block: () -> TextForegroundStyle): TextForegroundStyle {
        // A BrushTextStyle never equals Unspecified, so this returns itself and never calls block.
        return if (this != TextForegroundStyle.Unspecified) this else block()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrushTextStyle) return false

        if (brush != other.brush) return false
        // Float.compareTo treats two NaN alphas as equal, so styles without an alpha still compare
        // equal, matching hashCode.
        if (alpha.compareTo(other.alpha) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = brush.hashCode()
        result = 31 * result + alpha.hashCode()
        return result
    }

    override fun toString(): String = "BrushStyle(value=$brush, alpha=$alpha)"
}
