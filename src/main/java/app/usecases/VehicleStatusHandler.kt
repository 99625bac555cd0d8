/*
 * Routes a vehicle status response through conditions tested in a fixed order, where the first
 * match wins. The outcomes are a sharing modal, ID verification, an error dialog plus wallet, an
 * error dialog alone, or the vehicle callback. A response with both sharingEnabled and
 * idVerificationRequired set therefore only shows the modal. Only a response whose canStartRide is
 * true reaches onVehicle.
 */
package app.usecases

import apierror.ApiErrorRoute
import com.google.firebase.crashlytics.FirebaseCrashlytics
import idverification.IdVerificationRequiredRoute
import timber.log.Timber
import navigation.Navigator
import tormevan.app.data.vehicle.Vehicle
import tormevan.app.data.vehicle.VehicleStatusResponse
import tormevan.app.ui.screens.idverificationrequired.IdVerificationRequiredArgs
import tormevan.app.ui.screens.wallet.WalletArgs
import tormevan.core.ui.screens.apierror.DialogArgs
import wallet.WalletRoute

class VehicleStatusHandler(
    private val navigator: Navigator,
    private val tracker: rental.ModalNavigator
) {
    suspend fun handle(
        response: VehicleStatusResponse,
        onVehicle: suspend (Vehicle) -> Unit
    ) {
        val message = response.message
        when {
            response.sharingEnabled -> {
                tracker.showModal("SHARING", message, null, null)
            }
            // Only a true value enters this branch, and anything else falls through to the balance
            // and card checks.
            response.idVerificationRequired == true -> {
                navigator.navigate(
                    IdVerificationRequiredRoute.buildRoute(
                        IdVerificationRequiredArgs(response.idVerification)
                    )
                )
            }
            response.balanceRequired || response.cardRequired -> {
                // The dialog appears only for a non-empty message, and the wallet opens after it
                // either way. For example, balanceRequired true, cardRequired false and message
                // "Top up" show the dialog, then open the wallet with cardRequired false.
                if (!message.isNullOrEmpty()) {
                    navigator.navigate(
                        ApiErrorRoute.buildRoute(
                            DialogArgs(message)
                        )
                    )
                }
                // The second WalletArgs value is isNeedAddCard, so insufficient balance alone
                // passes false.
                navigator.navigate(
                    WalletRoute.buildRoute(
                        WalletArgs("SHARING", response.cardRequired, true)
                    )
                )
            }
            // Any value other than true lands here, and a null message shows the dialog with empty
            // text.
            response.canStartRide != true -> {
                navigator.navigate(
                    ApiErrorRoute.buildRoute(
                        DialogArgs(message ?: "")
                    )
                )
            }
            else -> {
                val vehicle = response.vehicle
                if (vehicle != null) {
                    onVehicle(vehicle)
                } else {
                    // An allowed response is expected to carry a vehicle
                    with(
                        Throwable("Vehicle should not be null")
                    ) {
                        // A missing vehicle is logged and reported to Crashlytics, and onVehicle
                        // is not called.
                        Timber.Forest.e(this)
                        FirebaseCrashlytics.getInstance().recordException(this)
                    }
                }
            }
        }
    }
}
