/*
 * Applies a collected pause-state result to the current ride response. The response held in the
 * view model's rideFetcher is rewritten through update with a function that rebuilds its vehicle
 * list. In that list, vehicles whose id matches the result are replaced by a copy with the new
 * paused value. All other vehicles are kept as they are, in their original order.
 */
package app.ui.sharing

import java.util.ArrayList
import app.ride.home.VehiclePauseStateUpdatedResult
import tormevan.app.data.vehicle.RideResponse
import tormevan.app.data.vehicle.Vehicle
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel

class NavigationResultCollector(
    private val model: SharingHomeViewModel
) : suspend (VehiclePauseStateUpdatedResult) -> Boolean {

    override suspend fun invoke(collectedItem: VehiclePauseStateUpdatedResult) = invokeSuspend(collectedItem)

    /**
     * Part of [SharingHomeViewModel.observeNavigationResult].
     * Updates the matching vehicle in the current ride response with the collected state.
     * @return true regardless.
     */
    suspend fun invokeSuspend(collectedItem: VehiclePauseStateUpdatedResult): Boolean {
        // When rideFetcher holds no value, nothing is updated, but true is still returned.
        model.rideFetcher.value?.update(
            VehicleListUpdater(collectedItem)
        )
        return true
    }

    class VehicleListUpdater(
        private val collectedItem: VehiclePauseStateUpdatedResult
    ) : (RideResponse) -> RideResponse {
        override fun invoke(response: RideResponse): RideResponse {
            val vehicles = response.vehicles
            // The capacity matches the source list, since each vehicle yields exactly one entry.
            val destination = ArrayList<Vehicle>(vehicles.size)
            val iterator = vehicles.iterator()
            while (iterator.hasNext()) {
                val vehicle = iterator.next()
                val vehicleId = vehicle.id

                // Every vehicle with the matching id is replaced, so duplicate ids are all
                // updated. Example: ids [3, 7, 3] with vehicleId 3 give two withPaused copies and
                // the original vehicle 7.
                val mutatedItem = if (vehicleId == collectedItem.vehicleId)
                    vehicle.withPaused(collectedItem.paused)
                else
                    vehicle
                destination.add(mutatedItem)
            }
            // A copy of the response with the rebuilt list.
            return response.withVehicles(destination)
        }

    }
}
