package localization

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The system-bar effects of the uikit package under the names used here. */
@Composable
fun SystemBarsColor(color: Color, darkIcons: Boolean) = uikit.SystemBarsColor(color, darkIcons)

@Composable
fun KeyboardStateEffect() = uikit.KeyboardStateEffect()
