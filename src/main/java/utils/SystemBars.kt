package utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import zoneinfo.ZoneInfoStrings

/** The system bars' colour and icons, under the name the share screen imports. */
@Composable
fun SystemBarsColor(color: Color, darkIcons: Boolean) = uikit.SystemBarsColor(color, darkIcons)

/** The text of [key] in [strings]. */
fun get(strings: ZoneInfoStrings, key: String): String = strings[key]
