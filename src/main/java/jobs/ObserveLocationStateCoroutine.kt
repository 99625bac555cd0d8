package jobs

import kotlinx.coroutines.flow.drop
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel

/**
 * Each change of the service's answer for the rider's position (the load-app check:
 * RiderLocationObserver.isLocationEnabled) asks for the vehicles again on the next fresh location
 * (ObserveVehiclesOnFreshLocation).
 */
class ObserveLocationStateCoroutine(private val model: SharingHomeViewModel) {
    suspend fun run() {
        model.locationObserver.isLocationEnabled.drop(1).collect {
            model.isLoadingRide.value = true
        }
    }
}
