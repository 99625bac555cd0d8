package common

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The status bar's colour and icons, as the FAQ screen names it. */
@Composable
fun StatusBarColor(color: Color, darkIcons: Boolean) = uikit.SystemBarsColor(color, darkIcons)
