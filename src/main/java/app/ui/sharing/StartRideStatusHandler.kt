/*
 * Publishes any selected payment method as a navigation result, then passes the status to
 * viewModel.preferences.handle with a StartRideVehicleHandler.
 */
package app.ui.sharing

import tormevan.app.data.vehicle.VehicleStatusResponse
import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel

class StartRideStatusHandler(
    private val viewModel: VehicleCardViewModel,
    private val rideCode: String,
    private val seatNumbers: List<Int>
) : suspend (VehicleStatusResponse) -> Unit {
    override suspend fun invoke(status: VehicleStatusResponse) {
        // The result is set only when the method is non-null, under the key
        // SelectedPaymentMethodResult for homeRoute.
        status.selectedPaymentMethod?.let {
            viewModel.navigator.setResult(it, "SelectedPaymentMethodResult", "homeRoute")
        }
        viewModel.preferences.handle(
            status,
            StartRideVehicleHandler(viewModel, rideCode, seatNumbers)
        )
    }
}
