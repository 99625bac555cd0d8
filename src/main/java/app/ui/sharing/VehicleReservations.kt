package app.ui.sharing

import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import app.navigation.apierror.DialogRouteFactory
import app.navigation.idverificationrequired.IdVerificationRequiredRouteFactory
import app.navigation.wallet.WalletRouteFactory
import app.ride.home.RideOperatingState
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel
import tormevan.app.ui.screens.idverificationrequired.IdVerificationRequiredArgs
import tormevan.app.ui.screens.wallet.WalletArgs
import tormevan.core.ui.screens.apierror.DialogArgs

/**
 * Reserves [vehicleId] where the rider stands and handles the answer as ReserveVehicleResultCoroutine
 * does (for VehicleCardViewModel.reserveVehicle, the card's): ID verification first, then balance or
 * deposit (the wallet with the message over it), else the reservation with its countdown; the vehicles
 * are fetched again.
 */
fun SharingHomeViewModel.reserveVehicle(vehicleId: Int, showLoading: () -> Unit, hideLoading: () -> Unit) {
    val location = locationObserver.location.value
    requestRunner.launch(
        viewModelScope,
        showLoading = { showLoading() },
        hideLoading = hideLoading,
        request = { vehiclesRepository.reserveVehicle(vehicleId, location?.longitude, location?.latitude) },
        onSuccess = { response ->
            when {
                response.idVerificationRequired == true -> navigator.navigate(
                    IdVerificationRequiredRouteFactory.idVerificationRequiredRoute(IdVerificationRequiredArgs(response.idVerificationReason)),
                )
                response.insufficientBalance || response.depositRequired -> {
                    // The wallet first: going to a screen closes the dialogs above, so the message goes over it.
                    navigator.navigate(WalletRouteFactory.walletRoute(WalletArgs("SHARING", response.insufficientBalance, true)))
                    if (!response.message.isNullOrEmpty()) navigator.navigate(DialogRouteFactory.dialogRoute(DialogArgs(response.message)))
                }
                else -> {
                    vehiclesRepository.reservedState.value =
                        RideOperatingState.Reservation(response.reservationDuration ?: 0, SystemClock.elapsedRealtime(), vehicleId)
                    vehiclesFetcher.refresh()
                }
            }
        },
    )
}

/** Cancels the reservation (the cancel screen's answer, or its expiry) and fetches the vehicles again. */
fun SharingHomeViewModel.cancelReservation() {
    requestRunner.launch(
        viewModelScope,
        request = { vehiclesRepository.cancelReservation() },
        onSuccess = {
            selectedVehicleId.value = null
            vehiclesFetcher.refresh()
        },
    )
}
