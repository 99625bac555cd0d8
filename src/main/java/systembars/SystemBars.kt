package systembars

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import theme.LocalThemeColors

/** The system-bar effects of the uikit package under the names used here. */
@Composable
fun SystemBarColor(color: Color, darkIcons: Boolean) = uikit.SystemBarsColor(color, darkIcons)

@Composable
fun StatusBarColor(color: Color, darkIcons: Boolean) = uikit.BarColors(color, null, darkIcons)

/** A navigation bar in the theme's background colour with dark icons. */
@Composable
fun NavigationBarColor() = uikit.BarColors(null, LocalThemeColors.current.background, true)

/** The usual bars of a screen: transparent with dark icons; the keyboard shrinks the window. */
@Composable
fun ScreenEffects() {
    uikit.SystemBarsColor(Color.Transparent, true)
    uikit.KeyboardStateEffect()
}
