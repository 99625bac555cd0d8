/*
 * A function object that refreshes one vehicle. It reads the tracker's current location, then
 * launches the vehicle request in the given scope, with the view model handling start, fetch,
 * receipt and failure.
 */
package app.ui.sharing

import kotlinx.coroutines.CoroutineScope
import requests.launchRequest
import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel

class VehicleCardRefresh(
    private val viewModel: VehicleCardViewModel,
    private val scope: CoroutineScope,
    private val zoneId: Int,
    private val vehicleId: String,
    private val zoneIds: List<Int>
) : () -> Unit {
    override fun invoke() {
        // The location is read once per call, so a request uses the position as it stood when the
        // call was made.
        val location = viewModel.locationRepository.tracker.location.value
        viewModel.vehicleRequest.launchRequest(
            scope,
            { viewModel.onRequestStarted() },
            { viewModel.requestVehicle(zoneId, location, vehicleId) },
            { viewModel.onVehicleReceived(vehicleId, zoneIds) }
        ) { viewModel.onRequestFailed() }
    }
}
