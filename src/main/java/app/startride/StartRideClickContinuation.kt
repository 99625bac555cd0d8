/*
 * Suspending step that starts a ride through the view model's ride repository, taking the vehicle
 * id, code and addon ids from the screen args.
 */
package app.startride

import com.google.android.gms.maps.model.LatLng
import tormevan.app.ui.screens.startride.StartRideViewModel

class StartRideClickContinuation(
    private val viewModel: StartRideViewModel,
    private val location: LatLng?
) {
    suspend fun invokeSuspend(): Any? {
        val vehicle = viewModel.args
        // Longitude is passed before latitude, and both become null when no location is known.
        return viewModel.rideRepository.startRide(
            vehicle.vehicleId,
            location?.longitude,
            location?.latitude,
            vehicle.code,
            vehicle.addonIds
        )
    }
}
