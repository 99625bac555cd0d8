/*
 * Shows the picker rows in a lazy list and scrolls toward the selected day once the first row is
 * measured. DayRowContent stores that row's height in selectionState; the change restarts the
 * effect, which passes the container height, that height and one week row's pixel height to
 * ScrollToSelectedDate.
 */
package rental.calendar.dialog

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import app.ui.range.Bounds
import app.ui.range.WeekRowHeight

/**
 * Body content for the calendar picker popup.
 */
@Composable
internal fun BoxWithConstraintsScope.CalendarBodyContent(
    selection: Pair<String, Bounds>?,
    dates: List<Bounds>,
    formatter: (String, Bounds) -> Unit,
    pickupSelection: Pair<String, Bounds>?,
    returnSelection: Pair<String, Bounds>?,
    confirmSelection: Pair<String, Bounds>?
) {
    val maxHeightPx = with(LocalDensity.current) { maxHeight.roundToPx() }
    // Starts at 0, so no scroll happens until the first row reports its height.
    val selectionState = remember { mutableIntStateOf(0) }
    val listState = rememberLazyListState()
    LazyColumn(state = listState) {
        MonthListContent(
            dates = dates,
            selectionState = selectionState,
            formatter = formatter,
            pickupSelection = pickupSelection,
            returnSelection = returnSelection,
            pickupDate = selection,
            returnDate = confirmSelection
        )
    }
    val rowHeightPx = with(LocalDensity.current) { WeekRowHeight.roundToPx() }
    LaunchedEffect(maxHeightPx, selectionState.intValue, selection) {
        // For selection "16" with 40 px rows the offset is 16 / 7 * 40 = 80 px.
        ScrollToSelectedDate(listState, maxHeightPx, selection, rowHeightPx, selectionState)
    }
}
