package app.endride.wiring

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import tormevan.app.ui.screens.endride.EndRideViewModel

/**
 * Sends the end-ride request with the position and the location
 * time in seconds (0 without a location).
 */
internal suspend fun endRideSubmit(
    viewModel: EndRideViewModel,
    latLng: LatLng?,
    location: Location?,
): Any? =
    viewModel.vehicleRepository.endRide(
        viewModel.args.vehicleId,
        (location?.time?.div(1000L) ?: 0L).toInt(),
        latLng?.longitude,
        latLng?.latitude,
    )
