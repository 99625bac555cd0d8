/*
 * Models a text foreground as a solid color, a shader brush with alpha, or the Unspecified object.
 * from builds the right variant from an alpha and a brush; merge and takeOrElse combine styles and
 * fall back when one is unspecified.
 */
package ui.text.style

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.SolidColor

/**
 * Foreground of a text: either a solid color or a brush with an alpha.
 */
interface TextForegroundStyle {

    val alpha: Float

    val color: Color

    /**
     * Brush of the current style
     */
    val brush: Brush?

    fun merge(other: TextForegroundStyle): TextForegroundStyle = merge(this, other)

    /**
     * Only Unspecified makes this call block; every other variant returns itself.
     */
    fun takeOrElse(block: () -> TextForegroundStyle): TextForegroundStyle {
        return if (this != Unspecified) this else block()
    }

    companion object {
        /**
         * A null brush gives Unspecified; a ShaderBrush keeps its alpha unchanged.
         */
        fun from(alpha: Float, brush: Brush?): TextForegroundStyle {
            return if (brush != null) {
                when (brush) {
                    is SolidColor -> {
                        // A NaN or full alpha keeps the color as is; otherwise the alphas
                        // multiply, so color alpha 0.5 with alpha 0.4 gives 0.2.
                        val finalColor = if (alpha.isNaN() || alpha >= 1.0f) {
                            brush.value
                        } else {
                            brush.value.copy(alpha = brush.value.alpha * alpha)
                        }
                        if (finalColor != Color.Unspecified) {
                            ColorTextStyle(finalColor)
                        } else {
                            Unspecified
                        }
                    }
                    is ShaderBrush -> {
                        BrushTextStyle(brush, alpha)
                    }
                }
            } else {
                Unspecified
            }
        }
    }

    /**
     * Style used when neither a color nor a brush is specified.
     */
    object Unspecified : TextForegroundStyle {
        /**
         * NaN marks a missing alpha; merge and from treat NaN as absent.
         */
        override val alpha: Float
            get() = Float.NaN
        override val color: Color
            get() = Color.Unspecified
        override val brush: Brush?
            get() = null
    }
}
