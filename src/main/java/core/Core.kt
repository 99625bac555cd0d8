/*
 * Screen helpers for collecting a BaseViewModel's events, colouring the system bars through
 * uikit.SystemBarsColor, and looking up strings by key.
 */
package core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import base.BaseViewModel
import zoneinfo.ZoneInfoStrings

/** Hands each event of [viewModel] to [onEvent] while this is in the composition. */
@Composable
fun ObserveEvents(viewModel: BaseViewModel<*>, onEvent: (Any) -> Unit) {
    // Collection restarts only for a new viewModel. The latest onEvent is used without a restart,
    // and collection stops when this leaves the composition.
    val handler = rememberUpdatedState(onEvent)
    LaunchedEffect(viewModel) {
        viewModel.events.collect { handler.value(it) }
    }
}

@Composable
fun SystemBarColor(color: Color, darkIcons: Boolean) = uikit.SystemBarsColor(color, darkIcons)

fun localizedString(strings: ZoneInfoStrings, key: String): String = strings[key]
