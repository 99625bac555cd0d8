package rental.calendar.dialog

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import app.ui.range.Bounds

/**
 * Scrolls the list to the week of the selected day while the list is still at its first
 * entry and that entry is taller than the available height.
 */
internal suspend fun ScrollToSelectedDate(
    scrollState: LazyListState,
    index: Int,
    selectedDate: Pair<String, Bounds>?,
    rowSize: Int,
    selectionState: MutableIntState
) {
    // index holds the list's available height in px, so this scrolls only while the first row is
    // taller than the viewport and nothing has been scrolled yet.
    if (scrollState.firstVisibleItemIndex == 0 && index < selectionState.intValue) {
        // A missing or non-numeric day counts as 0. Day 15 with 40 px rows scrolls 15 / 7 * 40 =
        // 80 px into the first row.
        val selectedRow = selectedDate?.first?.toIntOrNull() ?: 0
        scrollState.scrollToItem(0, selectedRow / 7 * rowSize)
    }
}
