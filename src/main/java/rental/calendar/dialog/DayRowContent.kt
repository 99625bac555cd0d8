/*
 * Draws one entry of the picker list as a RangeGroup, wrapping the first entry in a size listener
 * so its height reaches the shared selectionState used for the initial scroll.
 */
package rental.calendar.dialog

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import app.ui.range.Bounds
import app.ui.range.RangeGroup

/**
 * Renders one row of the calendar picker list.
 */
@Composable
internal fun DayRowContent(
    items: List<Bounds>,
    selectionState: MutableIntState,
    formatter: (String, Bounds) -> Unit,
    startSelection: Pair<String, Bounds>?,
    endSelection: Pair<String, Bounds>?,
    pickupDate: Pair<String, Bounds>?,
    returnDate: Pair<String, Bounds>?,
    index: Int
) {
    val bounds = items[index]
    // True only for the first row, whatever the current selection is.
    val isSel = index == 0

    var modifier: Modifier = Modifier
    // Only the first row is measured; its height drives the initial scroll.
    if (isSel) {
        // Remembered so recompositions reuse one handler instead of installing a new listener
        // object each time.
        val sizeHandler = remember { DaySelectHandler(selectionState) }
        modifier = modifier.onSizeChanged(sizeHandler)
    }
    Box(modifier) {
        RangeGroup(bounds, formatter, startSelection, endSelection, pickupDate, returnDate)
    }
}
