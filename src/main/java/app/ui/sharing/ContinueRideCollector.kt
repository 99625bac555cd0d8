/*
 * Calls the repository's continueRide for the held vehicle id and returns its result untyped.
 */
package app.ui.sharing

import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel

class ContinueRideCollector(
    private val model: VehicleCardViewModel,
    private val vehicleId: Int,
) {
    suspend fun collect(): Any? {
        return model.vehicleRepository.continueRide(vehicleId)
    }
}
