/*
 * Size listener that copies a measured height into shared state, which restarts the calendar's
 * scroll effect.
 */
package rental.calendar.dialog

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize

/**
 * Stores the measured height into [selectionState].
 */
internal class DaySelectHandler(
    private val selectionState: MutableIntState
) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        selectionState.intValue = size.height
    }
}
