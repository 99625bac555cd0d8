/*
 * Suspending action bound to one vehicle id that calls pauseRide on the view model's
 * vehicleRepository. Any exception from that call reaches the caller of invoke.
 */
package app.ui.sharing

import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel

class PauseRideCoroutine(
    private val model: VehicleCardViewModel,
    private val vehicleId: Int
) {
    suspend fun invoke() {
        model.vehicleRepository.pauseRide(vehicleId)
    }
}
