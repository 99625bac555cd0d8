/*
 * Turns a reservation response into the next step: a navigation, a session redirect, or an update
 * of the repository's reservation state. The when tests its branches in order and runs only the
 * first match, so a response flagged for ID verification never reaches the redirect, wallet or
 * reserved branches.
 */
package app.ui.sharing

import app.data.reservation.ReservationState
import app.navigation.apierror.DialogRouteFactory
import app.navigation.idverificationrequired.IdVerificationRequiredRouteFactory
import app.navigation.wallet.WalletRouteFactory
import tormevan.app.data.vehicle.ReserveVehicleResponse
import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel
import tormevan.app.ui.screens.idverificationrequired.IdVerificationRequiredArgs
import tormevan.app.ui.screens.wallet.WalletArgs
import tormevan.core.ui.screens.apierror.DialogArgs

class ReserveVehicleResultCoroutine(
    private val viewModel: VehicleCardViewModel,
    private val vehicleId: Int,
) {
    suspend fun invokeSuspend(response: ReserveVehicleResponse) {
        when {
            // idVerificationRequired is compared with true, so a null value counts as false.
            response.idVerificationRequired == true -> {
                viewModel.navigator.navigate(
                    IdVerificationRequiredRouteFactory.idVerificationRequiredRoute(
                        IdVerificationRequiredArgs(response.idVerificationReason)
                    )
                )
            }
            response.redirectRequired -> {
                viewModel.sessionStore.redirect("SHARING", response.message, null, null)
            }
            // The dialog route is pushed only for a non-empty message and always before the wallet
            // route; the wallet's second argument is insufficientBalance, so a deposit-only
            // response passes false.
            response.insufficientBalance || response.depositRequired -> {
                val msg = response.message
                if (!msg.isNullOrEmpty()) {
                    viewModel.navigator.navigate(DialogRouteFactory.dialogRoute(DialogArgs(response.message)))
                }
                viewModel.navigator.navigate(
                    WalletRouteFactory.walletRoute(WalletArgs("SHARING", response.insufficientBalance, true))
                )
            }
            else -> {
                // Reached only when no flag matched; a null reservationDuration is stored as 0.
                viewModel.vehicleRepository.reservationState.value = ReservationState.Reserved(
                    response.reservationDuration ?: 0,
                    response.reservationTimestamp,
                    vehicleId,
                )
            }
        }
    }
}
