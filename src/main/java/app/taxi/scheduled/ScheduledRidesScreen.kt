/*
 * Adapts the screen content to the (Composer, Int) function shape by forwarding the stored
 * arguments and the given composer to ScheduledRidesScreenContent.
 */
package app.taxi.scheduled

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import tormevan.app.data.taxi.ScheduledRide
import zoneinfo.ZoneInfoStrings

class ScheduledRidesScreen(
    private val changed: Int,
    private val rides: List<ScheduledRide>?,
    private val onClose: () -> Unit,
    private val onRideClick: (Int?) -> Unit,
    private val zoneInfoStrings: ZoneInfoStrings
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, i: Int) {
        // The stored changed flags get their lowest bit set before updateChangedFlags; the int
        // passed to invoke is ignored.
        ScheduledRidesScreenContent(updateChangedFlags(changed or 1), composer, rides, onClose, onRideClick, zoneInfoStrings)
    }
}
