package common

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import java.io.Serializable
import zoneinfo.ZoneInfoStrings

/** A text field's value and its error, if any (an empty error still marks the field). */
data class InputField(val text: String = "", val error: String? = null) : Serializable {
    val isError: Boolean get() = error != null
}

/** The profile's email field: its text and whether it is refused. */
data class EmailState(val text: String = "", val hasError: Boolean = false)

@Composable
fun SystemBarColor(color: Color, darkIcons: Boolean) = uikit.SystemBarsColor(color, darkIcons)

@Composable
fun SystemBarsColor(color: Color, darkIcons: Boolean) = uikit.SystemBarsColor(color, darkIcons)

/** The window effects of a screen drawn behind its bars: the keyboard state. */
@Composable
fun SystemBarsEffect() = uikit.KeyboardStateEffect()

/** The effects every form screen has: the keyboard state. */
@Composable
fun ScreenEffects() = uikit.KeyboardStateEffect()

fun localizedString(strings: ZoneInfoStrings, key: String): String = strings[key]

fun translate(strings: ZoneInfoStrings, key: String): String = strings[key]
