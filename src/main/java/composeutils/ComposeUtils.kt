/*
 * Compose helpers for setting system bar colours through uikit.BarColors, looking up strings by
 * key, and collecting navigation results.
 */
package composeutils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.flow.Flow
import zoneinfo.ZoneInfoStrings

@Composable
fun StatusBarColor(color: Color, darkIcons: Boolean) = uikit.BarColors(color, null, darkIcons)

@Composable
fun NavigationBarColor(color: Color, darkIcons: Boolean) = uikit.BarColors(null, color, darkIcons)

fun localizedString(strings: ZoneInfoStrings, key: String): String = strings[key]

/** Hands each result that [results] finds on [route]'s entry to [onResult] while this is shown. */
@Composable
fun NavigationResultEffect(route: String, results: (String) -> Flow<Pair<String, Any>>, onResult: (String, Any) -> Unit) {
    // The effect is keyed on route only. The holder lets a new onResult apply without restarting
    // collection, but a new results function is not used until route changes.
    val handler = rememberUpdatedState(onResult)
    LaunchedEffect(route) {
        results(route).collect { (key, value) -> handler.value(key, value) }
    }
}
