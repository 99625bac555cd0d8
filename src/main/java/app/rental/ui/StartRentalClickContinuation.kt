/*
 * Decides where a start-rental tap leads, given the vehicle status response. It first stores the
 * returned vehicle, and the payment method when one is present, on the view model. It then takes
 * one path, checked in this order: a sharing modal, ID verification, the start-ride screen, a
 * message dialog, or the wallet. Only the wallet path can navigate twice, showing a message dialog
 * before the wallet screen.
 */
package app.rental.ui

import app.dialog.DialogRoute
import app.idverification.IdVerificationRoute
import app.startride.StartRideRoute
import app.wallet.WalletRoute
import tormevan.app.data.vehicle.VehicleStatusResponse
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel
import tormevan.app.ui.screens.idverificationrequired.IdVerificationRequiredArgs
import tormevan.app.ui.screens.startride.StartRideArgs
import tormevan.app.ui.screens.wallet.WalletArgs
import tormevan.core.ui.screens.apierror.DialogArgs

class StartRentalClickContinuation(val viewModel: RentalHomeViewModel, val startLocation: String) {

    suspend operator fun invoke(result: VehicleStatusResponse) {
        // A null payment method keeps the one already selected instead of clearing it.
        if (result.selectedPaymentMethod != null) {
            viewModel.selectedPaymentMethod.value = result.selectedPaymentMethod
        }
        viewModel.selectedVehicle.value = result.vehicle
        val vehicle = result.vehicle
        if (result.sharingEnabled) {
            viewModel.modalNavigator.showModal("SHARING", result.message, null, null)
            return
        }
        // When neither a card nor a balance is required, ID verification is checked before
        // starting the ride. If the ride cannot start, the response message is shown in a dialog.
        if (!result.cardRequired && !result.balanceRequired) {
            if (result.idVerificationRequired == true) {
                viewModel.navigator.navigate(IdVerificationRoute.route(IdVerificationRequiredArgs(result.idVerification)))
                return
            }
            // canStartRide is nullable, so null counts as false, just like idVerificationRequired
            // above.
            if (result.canStartRide == true && vehicle != null) {
                viewModel.navigator.navigate(StartRideRoute.route(StartRideArgs(
                    "RENTAL",
                    vehicle.id,
                    vehicle.code,
                    startLocation
                )))
                return
            }
            val dialogArgs = DialogArgs(result.message ?: "")
            viewModel.navigator.navigate(DialogRoute.route(dialogArgs))
            return
        }
        val message = result.message
        if (!message.isNullOrEmpty()) {
            val dialogArgs = DialogArgs(message)
            viewModel.navigator.navigate(DialogRoute.route(dialogArgs))
        }
        // This line is reached only when a card or a balance is required, and the wallet opens
        // with "RENTAL", the cardRequired flag and true.
        viewModel.navigator.navigate(WalletRoute.route(WalletArgs(
            "RENTAL",
            result.cardRequired,
            true)))
    }

}
