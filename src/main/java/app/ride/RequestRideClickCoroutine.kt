/*
 * Handles the response to a ride request. An immediate ride that succeeds starts the ride search
 * and reports the class id through onResult. A scheduled ride that succeeds shows a confirmation
 * dialog, reports null and resets the view model. An error first returns any payment method it
 * carries, then its code picks the dialog, wallet or payment-method step.
 */
package app.ride

import ride.status.RideMarker
import com.google.android.gms.maps.model.LatLng
import dialog.dialogRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import navigation.walletRoute
import tormevan.app.data.taxi.TaxiClassesResponseSuccess
import tormevan.app.data.taxi.TaxiRequestRideResponseError
import tormevan.app.data.taxi.TaxiRequestRideResponseSuccess
import tormevan.app.ui.screens.home.taxi.RequestTaxiRideViewModel
import tormevan.app.ui.screens.wallet.WalletArgs
import tormevan.core.data.DialogIcon
import tormevan.core.ui.screens.apierror.DialogArgs

/**
 * The scope is used only to refresh taxi classes when the session has expired. onResult gets a
 * class id, or null when no search starts.
 */
internal class RequestRideClickCoroutine(
    private val viewModel: RequestTaxiRideViewModel,
    private val onResult: (Int?) -> Unit,
    private val scope: CoroutineScope
) {

    suspend operator fun invoke(
        response: RideMarker
    ) {
        val navigator = viewModel.navigator

        when (response) {
            is TaxiRequestRideResponseSuccess -> {
                if (!response.isScheduled) {
                    // The !! and the cast require destinations to be set and the taxi classes to
                    // have loaded successfully, or this throws before onResult runs.
                    viewModel.rideSearch.updateSearch(
                        classId = response.id,
                        etaMins = 0,
                        destinations = viewModel.destinations.value!!
                            .map { it.toLatLng() },
                        searching = (viewModel.taxiClassesResponse.value as TaxiClassesResponseSuccess)
                            .area
                            .map { (lat, lng) -> LatLng(lat, lng) }
                    )
                    onResult(response.id)
                } else {
                    // Scheduled rides only get a confirmation dialog.
                    val dialogIcon = DialogIcon.EmojiDialogIcon(
                        emoji = "\uD83E\uDD73"
                    )
                    val scheduledRideSuccessMessage =
                        viewModel.translationsRepository.translations().first()
                            .getString("taxi.scheduled.ride.message.success")

                    navigator.navigate(dialogRoute(
                        args = DialogArgs(
                            icon = dialogIcon,
                            title = scheduledRideSuccessMessage
                        )
                    ))
                    onResult(null)
                    // The reset runs only after the dialog is queued and null is reported.
                    viewModel.reset()
                }
            }

            is TaxiRequestRideResponseError -> {
                response.selectedPaymentMethod?.let {
                    // Any payment method in the error goes back to the home route under the
                    // SelectedPaymentMethodResult key before the code is checked.
                    navigator.setResult(it, "SelectedPaymentMethodResult", "homeRoute")
                }

                when (response.code) {
                    "SESSION_EXPIRED" -> {
                        viewModel.errorDialog.show(response.title, response.message)
                        // Taxi classes are reloaded with no-op callbacks only when destinations
                        // exist; otherwise only the dialog shows.
                        viewModel.destinations.value?.let {
                            viewModel.refreshTaxiClasses(
                                scope = scope,
                                destinations = it,
                                onSuccess = {},
                                onFail = {}
                            )
                        }
                    }

                    "OPEN_WALLET" -> {
                        navigator.navigate(walletRoute(WalletArgs("TAXI")))
                        viewModel.errorDialog.show(response.title, response.message)
                        // The caller resumes 500 ms after the wallet opens and the dialog shows.
                        delay(500L)
                    }

                    "OPEN_PAYMENT_METHOD" -> {
                        viewModel.paymentMethodLauncher.open("TAXI", response.message, response.title, response.details)
                        delay(500L)
                    }

                    else -> {
                        // Any other code only shows the error dialog.
                        viewModel.errorDialog.show(response.title, response.message)
                    }
                }
            }
        }
    }
}
