package theme

import androidx.compose.ui.graphics.Color
import ui.theme.AlphaColor

/** A ripple in [color] with [alpha] for every ripple state. */
class AppRippleTheme(color: Color, alpha: Float) : AlphaColor(color.value.toLong(), alpha)
