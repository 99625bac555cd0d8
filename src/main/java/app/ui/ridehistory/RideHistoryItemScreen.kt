/*
 * Captures one RideHistoryItem call so the Compose runtime can run it again.
 */
package app.ui.ridehistory

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import tormevan.app.data.ridehistory.RideHistory

/** Restarts [RideHistoryItem] with the same arguments when its scope recomposes. */
class RideHistoryItemScreen(
    private val history: RideHistory,
    private val onItemClick: (Int) -> Unit,
    private val changed: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed1: Int) {
        // Passes the captured changed flags with the lowest bit set, through updateChangedFlags,
        // rather than the changed1 value supplied by the runtime.
        RideHistoryItem(history, onItemClick, composer, updateChangedFlags(changed or 1))
    }
}
