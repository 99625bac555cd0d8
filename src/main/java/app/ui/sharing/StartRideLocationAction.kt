/*
 * Starts a ride through vehicleRepository.startRide for the given vehicle and scan code, passing
 * coordinates from the optional location.
 */
package app.ui.sharing

import android.location.Location
import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel

class StartRideLocationAction(
    private val viewModel: VehicleCardViewModel,
    private val vehicleId: Int,
    private val location: Location?,
    private val scanCode: String?
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        // status is always null here, and when location is null both long and lat are sent as
        // null.
        return viewModel.vehicleRepository.startRide(
            vehicleId = vehicleId,
            status = null,
            long = location?.longitude,
            lat = location?.latitude,
            scanCode = scanCode
        )
    }
}
