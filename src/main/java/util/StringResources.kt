package util

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import zoneinfo.ZoneInfoStrings

/** Translations and system bars, as the country picker names them. */
object StringResources {
    fun get(strings: ZoneInfoStrings, key: String): String = strings[key]

    @Composable
    fun Handle(color: Color, darkIcons: Boolean) = uikit.SystemBarsColor(color, darkIcons)
}
