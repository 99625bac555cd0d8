package jobs

import app.startride.StartRideResultSuccess
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel

/**
 * A ride started (StartRideNavigationResultSuccess): its vehicle is selected and the vehicles are
 * fetched again, which brings the ride (its ride ids) in.
 */
class StartRideNavigationResultCollector(private val model: SharingHomeViewModel) : suspend (StartRideResultSuccess) -> Boolean {
    override suspend fun invoke(result: StartRideResultSuccess): Boolean {
        model.isAddingVehicles.value = false
        model.selectedVehicleId.value = result.vehicle.id
        model.vehiclesFetcher.refresh()
        return true
    }
}
