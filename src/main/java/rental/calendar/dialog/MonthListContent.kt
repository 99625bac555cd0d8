/*
 * Registers one lazy list item per Bounds entry, each drawn by DayRowContent with the same
 * selection state and selections.
 */
package rental.calendar.dialog

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import app.ui.range.Bounds

/**
 * Adds the picker rows to the lazy list.
 */
internal fun LazyListScope.MonthListContent(
    dates: List<Bounds>,
    selectionState: MutableIntState,
    formatter: (String, Bounds) -> Unit,
    pickupSelection: Pair<String, Bounds>?,
    returnSelection: Pair<String, Bounds>?,
    pickupDate: Pair<String, Bounds>?,
    returnDate: Pair<String, Bounds>?
) {
    val count = dates.size
    // Keys come out as "start-end"; the lazy list needs unique keys, so entries must differ in
    // start or end.
    val formatItem = FormattedItemRenderer(RangeLabelFormatter, dates)
    // Returns null for every index, so all rows share one content type.
    val itemContent = ItemProvider(dates)
    items(count, key = formatItem, contentType = itemContent) { index ->
        DayRowContent(
            items = dates,
            selectionState = selectionState,
            formatter = formatter,
            startSelection = pickupSelection,
            endSelection = returnSelection,
            pickupDate = pickupDate,
            returnDate = returnDate,
            index = index
        )
    }
}
