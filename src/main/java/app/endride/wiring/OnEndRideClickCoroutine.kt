package app.endride.wiring

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.filterNotNull
import tormevan.app.data.app.RiderSettings
import tormevan.app.ui.screens.endride.EndRideViewModel

/**
 * Reads the rider settings once:
 *   - check disabled → confirmation dialog
 *   - check enabled and `showVehicleStateDialog()` true → confirmation
 *     dialog if the vehicle state is ready, else end the ride
 *   - check enabled and `showVehicleStateDialog()` false → end the ride
 */
internal suspend fun onEndRideClick(
    viewModel: EndRideViewModel,
    showVehicleStateDialog: () -> Boolean,
) {
    // first() takes a single snapshot of the settings, so later changes do not affect this click.
    val settings =
        viewModel.settingsRepository.riderSettings().filterNotNull().first() as
            RiderSettings
    if (settings.checkVehicleState) {
        val secondaryDialogShown = showVehicleStateDialog()
        if (secondaryDialogShown) {
            // A null readiness counts as not ready, so the ride ends without confirmation.
            if (viewModel.rideState.vehicleState.isReady.value == true) {
                viewModel.showConfirmDialog()
            } else {
                viewModel.endRide()
            }
        } else {
            viewModel.endRide()
        }
    } else {
        viewModel.showConfirmDialog()
    }
}
