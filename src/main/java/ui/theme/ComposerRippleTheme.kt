@file:Suppress("DEPRECATION_ERROR")

package ui.theme

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color

/**
 * A [RippleTheme] whose colour and alphas come from methods that take the composer as an
 * argument, as Java code writes them; the colour is a packed Compose colour.
 */
abstract class ComposerRippleTheme : RippleTheme {

    abstract fun defaultColor(composer: Composer): Long

    abstract fun rippleAlpha(composer: Composer): RippleAlpha

    @Composable
    override fun defaultColor(): Color = Color(defaultColor(currentComposer).toULong())

    @Composable
    override fun rippleAlpha(): RippleAlpha = rippleAlpha(currentComposer)
}
