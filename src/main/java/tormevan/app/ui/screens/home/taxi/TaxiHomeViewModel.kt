package tormevan.app.ui.screens.home.taxi

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ride.DialIntentFactory
import app.taxi.ui.ChooseOnMapRequest
import destinations.CancelTaxiRideDestination
import dialog.DialogHost
import tormevan.app.ui.screens.taxicancelride.CancelTaxiRideArgs
import java.net.URLEncoder
import java.util.ArrayList
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import navigation.NavigationCommand
import navigation.Navigator
import navigation.routeTo
import ride.status.RideRepository
import ride.status.RideStatus
import tormevan.app.data.taxi.TaxiRequestRideResponseError
import tormevan.app.data.taxi.TaxiRequestRideResponseSuccess
import tormevan.app.data.taxi.TaxiRide
import tormevan.app.ui.screens.taxidriverinfo.TaxiDriverInfoArgs
import tormevan.app.ui.screens.taxiwheretogo.TaxiWhereToGoArgs
import translation.TranslationRepository
import androidx.navigation.navOptions
import dialog.dialogRoute
import tormevan.app.data.taxi.ScheduledData
import tormevan.core.data.DialogIcon
import tormevan.core.ui.screens.apierror.DialogArgs
import velsavel.SetFlagLambda
import velsavel.VelsaVelResult

/**
 * The taxi home: the route made on the where-to-go screen with its prices, the ride asked for,
 * the search for a driver and the driver who has the ride. The ride in progress is fetched every
 * [POLL_MILLIS] while one is on.
 */
class TaxiHomeViewModel(
    val navigator: Navigator,
    private val rideRepository: RideRepository,
    private val dialogHost: DialogHost,
    val translationRepository: TranslationRepository,
) : ViewModel() {

    val routeLoader = TaxiRouteLoader(rideRepository, dialogHost)

    /** Confirms the where-to-go screen's route. */
    val routeHandler = WaypointsConfirmer(routeLoader)

    /** What the map is to pick a point for. */
    val mapPicker = MapPicker()

    val lookingForTaxi = LookingForTaxi()

    /** The class chosen on the route preview. */
    val selectedClass = MutableStateFlow<Int?>(null)
    val requesting = MutableStateFlow(false)

    /** The dates and times a ride may be scheduled at (for the wheel), and the wheel's choice: null for now. */
    val schedule = MutableStateFlow<ScheduledData?>(null)
    val scheduledAt = MutableStateFlow<VelsaVelResult?>(null)

    /** Opens the date and time wheel, its dates and times loaded first. */
    fun onScheduleClick() = dialogHost.execute(
        viewModelScope,
        request = { schedule.value ?: rideRepository.scheduleData() },
        onSuccess = {
            schedule.value = it
            navigator.navigate(NavigationCommand.Navigate(PICKER_ROUTE, navOptions(SetFlagLambda)))
        },
    )

    val uiState = combine(routeLoader.classesFlow, lookingForTaxi.uiStateFlow, rideRepository.atomState) { classes, searching, ride ->
        val waypoints = routeLoader.waypointsFlow.value
        when {
            ride?.driver != null -> TaxiHomeUiState.DriverAssigned(ride)
            searching != null -> searching as TaxiHomeUiState
            classes != null && waypoints != null -> TaxiHomeUiState.RoutePreview(
                waypoints, classes.classes, classes.area.map { (lat, lng) -> com.google.android.gms.maps.model.LatLng(lat, lng) }, false,
            )
            else -> TaxiHomeUiState.Idle
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, TaxiHomeUiState.Idle)

    init {
        viewModelScope.launch { pollRide() }
    }

    fun onWhereToClick() = navigator.navigate(routeTo(TaxiWhereToGoArgs(MAX_EXTRA_WAYPOINTS)))

    fun onScheduledRidesClick() = navigator.navigate(NavigationCommand.Navigate("taxiScheduledRidesRoute"))

    fun onClassSelected(id: Int?) {
        selectedClass.value = id
    }

    /** Asks for a ride of the chosen class along the route, now or at the wheel's date and time. */
    fun onRequestClick() {
        val waypoints = routeLoader.waypointsFlow.value ?: return
        val classId = selectedClass.value ?: return
        dialogHost.execute(
            viewModelScope,
            onStart = { requesting.value = true },
            request = { rideRepository.requestRide(classId, waypoints, scheduledAt.value?.date?.value, scheduledAt.value?.time?.value) },
            onSuccess = { answer ->
                when (answer) {
                    // A scheduled ride only gets a confirmation, as RequestRideClickCoroutine has it.
                    is TaxiRequestRideResponseSuccess -> if (answer.isScheduled) {
                        val message = translationRepository.translations().value.getString("taxi.scheduled.ride.message.success")
                        navigator.navigate(dialogRoute(DialogArgs(icon = DialogIcon.EmojiDialogIcon(emoji = "\uD83E\uDD73"), title = message)))
                        onRouteClose()
                    } else {
                        lookingForTaxi.updateSearch(0, 0, ArrayList(routeLoader.classesFlow.value!!.area.map { (lat, lng) -> com.google.android.gms.maps.model.LatLng(lat, lng) }), waypoints.map { it.toLatLng() })
                        routeLoader.clear()
                        viewModelScope.launch { pollRide() }
                    }
                    is TaxiRequestRideResponseError -> {
                        // A short balance opens the wallet (in the taxi's flow) under the error, as
                        // RequestRideClickCoroutine has it.
                        if (answer.code == "OPEN_WALLET") {
                            navigator.navigate(NavigationCommand.Navigate("walletRoute/" + URLEncoder.encode(TAXI_WALLET_ARGS, "utf-8")))
                        }
                        dialogHost.handle(Throwable(answer.message))
                    }
                }
            },
            onFinish = { requesting.value = false },
        )
    }

    /** Clears the route, back to where to go. */
    fun onRouteClose() {
        routeLoader.clear()
        selectedClass.value = null
        scheduledAt.value = null
    }

    /** The ride in progress, as last fetched. */
    val rideId: Int get() = rideRepository.atomState.value?.id ?: 0

    fun onCancelClick(ride: TaxiRide) = navigator.navigate(CancelTaxiRideDestination(CancelTaxiRideArgs(ride.id)))

    fun onDriverClick(ride: TaxiRide) = navigator.navigate(routeTo(TaxiDriverInfoArgs(ride.id, ride.driver!!.name)))

    /** Calls the driver from the phone's dialer. */
    fun onCallClick(ride: TaxiRide) = navigator.navigate(NavigationCommand.OpenIntent(DialIntentFactory(ride.driver!!.phone)))

    /** Fetches the ride in progress until there is none; the search shows while it is requested. */
    private suspend fun pollRide() {
        while (true) {
            val ride = runCatching { rideRepository.currentRide() }.getOrNull()
            if (ride?.status == RideStatus.RideRequested) {
                lookingForTaxi.updateSearch(ride.eta, ride.secondsPassed, ArrayList(ride.route), ride.route)
            } else {
                lookingForTaxi.clearSearch()
            }
            if (ride == null) return
            delay(POLL_MILLIS)
        }
    }

    /** What the map is to pick a point for, while the where-to-go screen waits for it. */
    class MapPicker {
        val request = mutableStateOf<ChooseOnMapRequest?>(null)
    }

    companion object {
        const val MAX_EXTRA_WAYPOINTS = 3
        const val POLL_MILLIS = 2_000L
        const val PICKER_ROUTE = "taxiPickerRoute"

        /** The wallet route's arguments (WalletArgs) for the taxi's flow. */
        private const val TAXI_WALLET_ARGS = "{\"controlFlow\":\"TAXI\"}"
    }
}
