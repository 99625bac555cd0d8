package tormevan.app.ui.screens.home.sharing

import androidx.lifecycle.ViewModel
import apierror.ApiErrorDialog
import config.RegistrationConfig
import app.endride.wiring.EndRideResult
import app.endride.wiring.EndRideRouteBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import launcher.DialogHost
import navigation.Navigator
import tormevan.app.location.RiderLocationObserver
import tormevan.app.ui.screens.endride.EndRideArgs
import tormevan.core.ui.screens.apierror.DialogArgs
import sharing.SharingRepository
import usecases.RideHistory
import usecases.SessionStore
import app.usecases.VehicleStatusHandler

class VehicleCardViewModel(
    private val navigator: Navigator,
    private val launcher: DialogHost,
    private val locationObserver: RiderLocationObserver,
    private val vehicleRepository: SharingRepository,
    private val sessionStore: SessionStore,
    private val rideHistory: RideHistory,
    private val preferences: VehicleStatusHandler,
    private val errorMapper: RegistrationConfig,
) : ViewModel() {

    /**
     * Each action has its own flag so one finishing does not clear another's loading state.
     */
    internal val startingFlag = MutableStateFlow(false)
    val starting = startingFlag.asStateFlow()

    internal val stoppingFlag = MutableStateFlow(false)
    val stopping = stoppingFlag.asStateFlow()

    internal val endRideLoadingFlag = MutableStateFlow(false)
    val endRideLoading = endRideLoadingFlag.asStateFlow()

    internal val pendingFlag = MutableStateFlow(false)
    val pending = pendingFlag.asStateFlow()

    /** The paid-parking warning waiting for the rider's answer (the vehicle it is for), or null. */
    val paidParkingWarning = MutableStateFlow<Int?>(null)

    fun onPaidParkingWarningResult(result: dialog.DialogResult) {
        paidParkingWarning.value = null
    }

    /** A group ride's vehicle chips switch only while no action is in progress. */
    val canSwitchVehicle get() = loading.map { !it }

    /**
     * True while any of the four actions is in progress.
     */
    val loading = combine(starting, stopping, endRideLoading, pending) { s, stop, endRide, p -> s || stop || endRide || p }

    internal val endRideArgsFlag = MutableStateFlow<EndRideArgs?>(null)
    val endRideArgs = endRideArgsFlag.asStateFlow()

    fun onEndRideButtonClick(scope: CoroutineScope, vehicleId: Int) {
        // Location is read once at click time, before the request runs; with no fix yet, null
        // longitude and latitude are sent.
        val location = locationObserver.location.value
        launcher.launch(
            scope = scope,
            showLoading = { endRideLoadingFlag.value = true },
            request = {
                val longitude = location?.longitude
                val latitude = location?.latitude
                vehicleRepository.endRide(vehicleId, longitude, latitude).first()
            },
            onSuccess = { resp ->
                if (resp.type == "RIDE_ENDED") {
                    // Navigation back to "homeRoute" with the result happens first; the response
                    // message dialog follows only when a message is present.
                    navigator.navigateBackWithResult(EndRideResult(vehicleId, "SHARING"), "EndRideNavigationResult", "homeRoute")
                    val msg = resp.message
                    msg?.let { m -> navigator.navigateToDialog(ApiErrorDialog.destination(DialogArgs(m))) }
                } else {
                    val ride = resp.ride
                    // canEndRide and showError count only when exactly true, so null means false.
                    val canEndRide = resp.canEndRide == true
                    val balance = resp.balance
                    if (canEndRide && ride != null) {
                        val args = EndRideArgs(vehicleId, "SHARING")

                        val showError = resp.showError == true
                        if (showError) {
                            // With showError set, the args are published on endRideArgs for the
                            // screen to handle instead of opening the end-ride route here.
                            endRideArgsFlag.value = args
                        } else {
                            val destination = EndRideRouteBuilder.buildRoute(args)
                            navigator.navigateToDialog(destination)
                            delay(100)
                        }
                    } else {
                        // Any other outcome, including a null ride or canEndRide not true, shows
                        // the response message in an error dialog.
                        navigator.navigateToDialog(ApiErrorDialog.destination(DialogArgs(resp.message ?: "")))
                    }
                }
            },
            hideLoading = { endRideLoadingFlag.value = false }
        )
    }
}
