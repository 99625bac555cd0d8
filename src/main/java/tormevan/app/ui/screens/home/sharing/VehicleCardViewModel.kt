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
import androidx.lifecycle.viewModelScope
import api.ContinueRideResponse
import app.ride.home.VehiclePauseStateUpdatedResult
import app.ui.sharing.AddonInfoAction
import app.ui.sharing.ContinueRideCollector
import app.ui.sharing.ContinueRideJob
import app.ui.sharing.ContinueRideResultHandler
import app.ui.sharing.HideVehicleCardAction
import app.ui.sharing.PauseRideCoroutine
import app.ui.sharing.StartRideJob
import app.ui.sharing.StartRideLocationAction
import app.ui.sharing.SupportAction
import app.ui.sharing.VehiclePricingAction
import app.ui.sharing.licensePlate
import app.ui.sharing.reserveVehicle
import navigation.routeTo
import maps.toLatLng
import tormevan.app.data.vehicle.Addon
import tormevan.app.data.vehicle.Vehicle
import tormevan.app.data.vehicle.VehicleStatusResponse
import tormevan.app.ui.screens.startride.StartRideArgs

class VehicleCardViewModel(
    @JvmField val navigator: Navigator,
    private val launcher: DialogHost,
    private val locationObserver: RiderLocationObserver,
    val vehicleRepository: SharingRepository,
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

    @JvmField
    internal val endRideLoadingFlag = MutableStateFlow(false)
    val endRideLoading = endRideLoadingFlag.asStateFlow()

    internal val pendingFlag = MutableStateFlow(false)
    val pending = pendingFlag.asStateFlow()

    /** The paid-parking warning waiting for the rider's answer (the vehicle it is for), or null. */
    val paidParkingWarning = MutableStateFlow<Int?>(null)

    /** Confirm ends the ride after all; close keeps it going. */
    fun onPaidParkingWarningResult(result: dialog.DialogResult) {
        val vehicleId = paidParkingWarning.value
        paidParkingWarning.value = null
        if (result.positive && vehicleId != null) onEndRideButtonClick(viewModelScope, vehicleId)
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

    // The vehicle card's (VehicleCardView) jobs.

    /** Reserving (startingFlag), pausing or continuing (stoppingFlag), checking the start (pendingFlag). */
    val reservationLoading = starting
    val lockLoading = stopping
    @JvmField
    internal val startRideFlag = pendingFlag
    val startRideLoading = pending

    /** The sharing home the card is on: its reservation, vehicles and fetches. */
    lateinit var home: SharingHomeViewModel

    val reservations get() = home.vehiclesRepository

    fun reserveVehicle(vehicle: Vehicle) =
        home.reserveVehicle(vehicle.id, { startingFlag.value = true }, { startingFlag.value = false })

    /** A reservation made elsewhere (its screen's result): the vehicles are fetched again. */
    fun onReservationResult(result: Any) = home.vehiclesFetcher.refresh()

    /** The cancel screen's answer: the sharing home cancels (SharingHomeViewModel), the card waits for its vehicles. */
    fun onCancelReservationResult(result: Any) = Unit

    /** The vehicle's checks before its ride (VehicleStatusHandler), then startRideRoute. */
    fun startRide(scope: CoroutineScope, vehicleId: Int, code: String?, addonIds: Set<Int>) {
        val location = locationObserver.location.value
        launcher.launch(
            scope,
            showLoading = StartRideJob(this, null).asAction(),
            request = { StartRideLocationAction(this, vehicleId, location, null).invoke() as VehicleStatusResponse },
            onSuccess = { status ->
                preferences.handle(status) { vehicle ->
                    navigator.navigate(routeTo(StartRideArgs("SHARING", vehicle.id, vehicle.licensePlate, code, addonIds.toList())))
                    delay(100)
                }
            },
            hideLoading = HideVehicleCardAction(this),
        )
    }

    /** End ride; a vehicle standing in a paid parking zone the map shows asks first (paidParkingWarning). */
    fun endRide(scope: CoroutineScope, vehicleId: Int) {
        val position = home.vehicles.value?.firstOrNull { it.id == vehicleId }?.position?.toLatLng()
        val zones = home.filteredZones.value.orEmpty().map { it.zone }.filter { it.type == "PaidParkingZone" }
        if (position != null && zones.any { geometry.polygonContains(it.area.toLatLngs(), position) }) paidParkingWarning.value = vehicleId
        else onEndRideButtonClick(scope, vehicleId)
    }

    /** Pauses the ride (locks the vehicle); the card shows it paused once the home hears of it. */
    fun lockVehicle(vehicleId: Int) {
        launcher.launch(
            viewModelScope,
            showLoading = { stoppingFlag.value = true },
            request = { PauseRideCoroutine(this, vehicleId).invoke() },
            onSuccess = {
                navigator.sendResult(VehiclePauseStateUpdatedResult(vehicleId, true), "VehiclePauseStateUpdatedResult", "homeRoute")
                home.rideFetcher.value?.refresh()
            },
            hideLoading = { stoppingFlag.value = false },
        )
    }

    /** Continues the paused ride (unlocks the vehicle): ContinueRideResultHandler's outcomes. */
    fun unlockVehicle(vehicleId: Int) {
        @Suppress("UNCHECKED_CAST")
        val onAnswer = ContinueRideResultHandler(this, vehicleId, null) as suspend (ContinueRideResponse) -> Any?
        launcher.launch(
            viewModelScope,
            showLoading = ContinueRideJob(this, null).asAction(),
            request = { ContinueRideCollector(this, vehicleId).collect() as ContinueRideResponse },
            onSuccess = { onAnswer(it); home.rideFetcher.value?.refresh() },
            hideLoading = { endRideLoadingFlag.value = false },
        )
    }

    /** The ride ended (EndRideNavigationResult): the card's vehicle goes. */
    fun onRideEnded(scope: CoroutineScope, result: Any) {
        home.selectedVehicleId.value = null
    }

    /** The ride ended: the vehicles are fetched again. */
    fun refreshAfterRideEnd(scope: CoroutineScope, result: Any) = home.vehiclesFetcher.refresh()

    fun onAddonClick(addon: Addon, isSelected: Boolean, vehicle: Vehicle, readOnly: Boolean) = AddonInfoAction(this, addon, isSelected, vehicle, readOnly)()

    fun onPricingInfoClick(vehicle: Vehicle) = VehiclePricingAction(this, vehicle)()

    fun onVehicleInfoClick(vehicle: Vehicle) = SupportAction(this, vehicle)()

    /** The locker code's tap: nothing more to show than the card does. */
    fun onManualLockInfoClick(code: String) = Unit
}

/** A compiled `suspend () -> Unit` lambda (SuspendLambda of arity 1) as the runner's loading step. */
@Suppress("UNCHECKED_CAST")
private fun Any.asAction(): suspend () -> Unit {
    val block = this as suspend () -> Any?
    return { block() }
}
