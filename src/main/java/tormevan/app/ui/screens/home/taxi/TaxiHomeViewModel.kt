package tormevan.app.ui.screens.home.taxi

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ride.ClearStateFlagAction
import app.ride.DialIntentFactory
import app.ride.EnableLocationCenterCoroutine
import app.ride.RequestRideClickCoroutine
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import map.MapEvents
import com.google.maps.android.compose.CameraPositionState
import results.ResultKey
import tormevan.app.data.taxi.Place
import tormevan.app.data.taxi.TaxiChooseOnMapResult
import tormevan.app.location.RiderLocationObserver
import tormevan.core.data.map.Coordinates
import app.taxi.ui.ChooseOnMapRequest
import destinations.CancelTaxiRideDestination
import dialog.DialogHost
import tormevan.app.ui.screens.taxicancelride.CancelTaxiRideArgs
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
import tormevan.app.data.taxi.TaxiRide
import tormevan.app.ui.screens.taxidriverinfo.TaxiDriverInfoArgs
import tormevan.app.ui.screens.taxiwheretogo.TaxiWhereToGoArgs
import translation.TranslationRepository
import androidx.navigation.navOptions
import tormevan.app.data.taxi.ScheduledData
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
    locationObserver: RiderLocationObserver,
) : ViewModel() {

    @JvmField val routeLoader = TaxiRouteLoader(rideRepository, dialogHost)

    /** Confirms the where-to-go screen's route. */
    val routeHandler = WaypointsConfirmer(routeLoader)

    /** What the map is to pick a point for. */
    val mapPicker = MapPicker()

    val lookingForTaxi = LookingForTaxi()
    val rideSearch = RideSearch(lookingForTaxi)

    /** The map's events, and the rider's position it is centred on once. */
    val mapEvents = MapEvents()
    val locationTracker = LocationTracker(locationObserver)

    /** The map's camera, kept while the home's screen is left for another route. */
    val camera = CameraPositionState()

    /** The last navigation result the home took (TaxiNavigationResultObserver). */
    @JvmField val navigationResultState = MutableStateFlow<Any?>(null)

    // The names RequestRideClickCoroutine and ClearStateFlagAction use.
    val translationsRepository get() = translationRepository
    val destinations get() = routeLoader.waypointsFlow
    val taxiClassesResponse get() = routeLoader.classesFlow
    val stateFlag get() = requesting
    val errorDialog = ErrorDialog(navigator)
    val paymentMethodLauncher = PaymentMethodLauncher(navigator, errorDialog)
    fun refreshTaxiClasses(scope: CoroutineScope, destinations: List<Place>, onSuccess: () -> Unit, onFail: () -> Unit) =
        routeLoader.loadRoute(scope, destinations, onSuccess, onFail)
    fun reset() = onRouteClose()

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
        viewModelScope.launch(block = EnableLocationCenterCoroutine(this))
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
                RequestRideClickCoroutine(this, { id -> if (id != null) onSearchStarted() }, viewModelScope)(answer)
            },
            onFinish = ClearStateFlagAction(this),
        )
    }

    /** The search for a driver has started: the route goes, the ride is followed. */
    private fun onSearchStarted() {
        routeLoader.clear()
        viewModelScope.launch { pollRide() }
    }

    /**
     * The point [target] at the map's centre is picked for the where-to-go screen's route point:
     * it goes back there under "TaxiChooseOnMapResult" on homeRoute, named by the back end.
     */
    fun onMapPointChosen(target: LatLng) {
        val request = mapPicker.request.value ?: return
        dialogHost.execute(
            viewModelScope,
            request = { rideRepository.reverseGeocode(target) },
            onSuccess = { answer ->
                val place = Place(answer.title.orEmpty(), Coordinates(target.longitude, target.latitude), answer.token.orEmpty())
                navigator.setResult(TaxiChooseOnMapResult(request.index, place), ResultKey.TaxiChooseOnMapResult.key, "homeRoute")
                mapPicker.request.value = null
                navigator.navigate(routeTo(TaxiWhereToGoArgs(MAX_EXTRA_WAYPOINTS), navOptions { restoreState = true }))
            },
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
            // A failed fetch is tried again after the same pause.
            val ride = runCatching { rideRepository.currentRide() }.getOrElse { delay(POLL_MILLIS); continue }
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
    }
}
