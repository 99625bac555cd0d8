/*
 * Turns a zone picked on the zone selection screen into a new pickup and return pair, using only
 * the repository's zones of type "ParkZone" to fill in the other end. A pickup choice looks up
 * that zone's own returnZoneIds. A return choice searches for park zones whose returnZoneIds
 * contain it.
 */
package app.rental.ui

import androidx.lifecycle.SavedStateHandle
import app.ui.rentselect.RentZoneResult
import tormevan.app.data.map.ZoneEntity
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

class ParkZoneReturnContinuation(val viewModel: RentalHomeViewModel, val savedStateHandle: SavedStateHandle) {

    suspend operator fun invoke(zoneQuery: RentZoneResult) : Boolean {
        val parkZones : List<ZoneEntity> = (viewModel.zoneRepository.zones.value as Iterable<ZoneEntity>).filter(predicate = { it.type == "ParkZone" })
        // The counterpart zone is preselected only when exactly one candidate exists
        if (zoneQuery.isPickup) {
            // If the picked id is not one of the park zones, pickup is null and the return side
            // stays null.
            val pickup: ZoneEntity? = parkZones.firstOrNull(predicate = { it.id == zoneQuery.zoneId })
            viewModel.zoneSelection.value = ZoneSelection(zoneQuery.zoneId, pickup?.returnZoneIds?.let { zoneIds ->
                when (zoneIds.size) {
                    // A single return id counts only if it names a park zone, so returnZoneIds
                    // [12] gives null when zone 12 is not a ParkZone.
                    1 -> parkZones.firstOrNull(predicate = { it.id == zoneIds[0] })?.id
                    else -> null
                }
            })
        } else {
            // For example, return zone 5 listed by zones 2 and 3 gives two candidates and leaves
            // pickup null, while listed only by zone 2 it gives pickup 2.
            val zonesThatCanReturnToSelectedRental: List<ZoneEntity> = parkZones.filter { zone -> zone.returnZoneIds.contains(zoneQuery.zoneId) }
            viewModel.zoneSelection.value = ZoneSelection(zonesThatCanReturnToSelectedRental.let { zones ->
                when (zones.size) {
                    1 -> zones.first().id
                    else -> null
                }
            }, zoneQuery.zoneId)
        }
        return true
    }

}
