package app.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import zoneinfo.ZoneInfoStrings

/** Translations and system bars, as the corporate accounts list names them. */
object StringResources {
    fun translate(strings: ZoneInfoStrings, key: String): String = strings[key]

    @Composable
    fun SystemBarColor(color: Color, darkIcons: Boolean) = uikit.SystemBarsColor(color, darkIcons)

    @Composable
    fun SystemUiEffect() = uikit.KeyboardStateEffect()
}
