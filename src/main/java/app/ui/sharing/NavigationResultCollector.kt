package app.ui.sharing

import java.util.ArrayList
import tormevan.app.data.vehicle.RideResponse
import tormevan.app.data.vehicle.Vehicle
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel

class NavigationResultCollector(
    private val model: SharingHomeViewModel
) {

    /**
     * Part of [SharingHomeViewModel.observeNavigationResult].
     * Updates the matching vehicle in the current ride response with the collected state.
     * @return true regardless.
     */
    suspend fun invokeSuspend(collectedItem: VehiclePauseStateUpdatedResult): Boolean {
        (model.rideFetcherState.value as iy.a_2<RideResponse, VehicleLoadResultFailure>?)?.e(
            VehicleListUpdater(collectedItem)
        )
        // Returns true even when rideFetcherState holds null and nothing is updated.
        return true
    }

    /**
     * Rebuilds the vehicle list in the same order and with the same count; an empty list stays
     * empty.
     */
    class VehicleListUpdater(
        private val collectedItem: VehiclePauseStateUpdatedResult
    ) : (RideResponse) -> RideResponse {
        override fun invoke(response: RideResponse): RideResponse {
            val vehicles = response.a
            val destination = ArrayList<Vehicle>(vehicles.size)
            val iterator = vehicles.iterator()
            while (iterator.hasNext()) {
                val vehicle = iterator.next()
                val vehicleId = vehicle.a

                // Matching is by id alone, so every vehicle with collectedItem.vehicleId gets the
                // collected paused value.
                val mutatedItem = if (vehicleId == collectedItem.vehicleId)
                    Vehicle.a(vehicle, collectedItem.paused)
                else
                    vehicle
                destination.add(mutatedItem)
            }
            // The result comes from RideResponse.a with the rebuilt list; null and 62 are passed
            // as they stand.
            return RideResponse.a(response, destination, null, 62)
        }

    }
}
