package app.taxi.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.TextFieldValue
import ui.components.RowDragState
import zoneinfo.ZoneInfoStrings

/**
 * One point of the [count] points of the route, as the where-to-go screen lists them: its
 * [RouteStopEditor], which takes the focus when [isFocused] and ends the input with [onDone];
 * [onFocused] hears when the row takes the focus.
 */
@Composable
fun WaypointRow(
    index: Int,
    waypoint: WaypointField,
    strings: ZoneInfoStrings,
    dragDropState: RowDragState,
    isFocused: Boolean,
    onValueChange: (TextFieldValue) -> Unit,
    onDone: () -> Unit,
    onFocused: () -> Unit,
    onRemove: () -> Unit,
    count: Int,
) {
    Box(Modifier.onFocusChanged { if (it.hasFocus) onFocused() }) {
        RouteStopEditor(strings, dragDropState, waypoint, onValueChange, if (isFocused) index else -1, null, onDone, {}, index, count, onRemove)
    }
}
