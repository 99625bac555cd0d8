package tormevan.app.ui.screens.home.rental

import android.location.Location
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.endride.wiring.EndRideResult
import app.rental.ui.BookButtonContinuation
import app.rental.ui.GetZonesCoroutine
import app.rental.ui.LanguageChangeContinuation
import app.rental.ui.LocationRationaleContinuation
import app.rental.ui.OpenDirectionsAction
import app.rental.ui.ParkZoneReturnContinuation
import app.rental.ui.RentalDates
import app.rental.ui.RentalEndedErrorContinuation
import app.rental.ui.RentalNavigationResultContinuation
import app.rental.ui.RentalRefreshContinuation
import app.startride.StartRideResultSuccess
import app.rental.ui.RentalZone
import app.rental.ui.StartRentalClickContinuation
import app.rental.ui.UnlockVehicleContinuation
import app.rental.ui.ZoneSelection
import app.rental.ui.availableCarsCoroutine
import app.rental.ui.lockVehicleCoroutine
import app.rental.ui.modelDetailsCoroutine
import app.rental.ui.startRentalCoroutine
import app.ui.rentselect.RentZoneResult
import dialog.DialogHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import navigation.NavigationCommand
import navigation.Navigator
import navigation.routeTo
import rental.ModalNavigator
import rental.RefreshTrigger
import rental.RentalRepository
import rental.RentalSettingsRepository
import rental.RentalVehicleRepository
import tormevan.app.data.map.ZoneEntity
import tormevan.app.data.rent.ModelDetails
import tormevan.app.data.rent.Rental
import tormevan.app.data.rent.RentVehicleModel
import tormevan.app.data.vehicle.SelectedPaymentMethod
import tormevan.app.data.vehicle.Vehicle
import tormevan.app.location.RiderLocationObserver
import tormevan.app.ui.screens.rentalcalendar.CalendarArgs
import tormevan.app.ui.screens.rentalcalendar.CalendarResult
import tormevan.app.ui.screens.rentalcarlist.CarListArgs
import tormevan.app.ui.screens.rentalcarlist.CarListViewModel
import tormevan.app.ui.screens.rentalselectlocation.RentSelectLocationArgs
import tormevan.core.ui.screens.locationrationale.LocationRationaleResult
import translation.TranslationRepository

/** The selected vehicle as the directions read it: there is one when they are asked for. */
class RentalVehicleSelection(private val vehicle: StateFlow<Vehicle?>) {
    val selectedVehicle = Current()

    inner class Current {
        val value: Vehicle get() = vehicle.value!!
    }
}

/**
 * The rental home: the pick-up and return zones and dates, the free cars and the chosen model
 * (status "BOOK"), then the rider's booking ("BOOKED") and the rental under way ("RIDE"). Results
 * of the screens it opens come back in the home route's saved state.
 */
class RentalHomeViewModel(
    private val savedStateHandle: SavedStateHandle,
    val rentalRepository: RentalRepository,
    val sharingRepository: RentalVehicleRepository,
    val settingsRepository: RentalSettingsRepository,
    val modalNavigator: ModalNavigator,
    val navigator: Navigator,
    val requestRunner: DialogHost,
    val translations: TranslationRepository,
    val locationObserver: RiderLocationObserver,
) : ViewModel() {

    val zoneRepository = rentalRepository.zoneRepository
    val vehicleUnlocker = sharingRepository

    val zoneSelection = MutableStateFlow(ZoneSelection())
    val rentalDates = MutableStateFlow(RentalDates())
    val rentVehicle = MutableStateFlow<RentVehicleModel?>(null)
    val modelDetails = MutableStateFlow<ModelDetails?>(null)
    val selectedOptions = MutableStateFlow<List<Int>>(emptyList())
    val selectedPaymentMethod = MutableStateFlow<SelectedPaymentMethod?>(null)
    val selectedVehicle = MutableStateFlow<Vehicle?>(null)
    val isAvailable = RentalVehicleSelection(selectedVehicle)
    val selectedIndex = MutableStateFlow(0)

    /** 1 while the free cars load (the sheet's button shows its loader), 0 otherwise. */
    val _loadingPickersButtons = MutableStateFlow(0)

    /** 1 while the card's main action runs, 2 while the lock toggles, 0 otherwise. */
    val loadingAction = MutableStateFlow(0)
    val isVoiceDialogVisible = MutableStateFlow(false)
    val currentRental = MutableStateFlow<Rental?>(null)
    val activeRental: StateFlow<Rental?> = currentRental
    val refreshTrigger = RefreshTrigger()
    var zonesJob: Job? = null

    init {
        zonesJob = viewModelScope.launch(block = GetZonesCoroutine(this))
        loadRentalData(viewModelScope)
        viewModelScope.launch { LanguageChangeContinuation(this@RentalHomeViewModel)(this) }
        viewModelScope.launch { refreshTrigger.refreshes.drop(1).collect { loadRentalData(this) } }
        onResult<RentZoneResult>(RentZoneResult.KEY) { ParkZoneReturnContinuation(this, savedStateHandle)(it) }
        onResult<CalendarResult>(CalendarResult.KEY) { rentalDates.value = RentalDates(it.startDate, it.endDate) }
        onResult<RentVehicleModel>(CarListViewModel.KEY) { onCarSelected(it) }
        onResult<EndRideResult>("EndRideNavigationResult") { RentalNavigationResultContinuation(this)(it) }
        onResult<StartRideResultSuccess>("StartRideNavigationResultSuccess") { RentalRefreshContinuation(this)(it) }
        onResult<LocationRationaleResult>(LocationRationaleResult.KEY) { LocationRationaleContinuation(this)(it) }
    }

    /** Hands each result the screens put under [key] in homeRoute's saved state to [handle] once. */
    private fun <T : Any> onResult(key: String, handle: suspend (T) -> Unit) = viewModelScope.launch {
        navigator.awaitNavController()
        val results = navigator.resultsFor("homeRoute")
        results.getStateFlow<T?>(key, null).filterNotNull().collect {
            results[key] = null // remove() would drop the flow this collects, and the next result with it
            handle(it)
        }
    }

    /** The status the card shows: "BOOK" with a model chosen, else the rental's, "" for none. */
    fun status(rental: Rental?, model: RentVehicleModel?): String = rental?.status ?: if (model != null) "BOOK" else ""

    fun zone(id: Int?): ZoneEntity? = zoneRepository.zones.value.firstOrNull { it.id == id }

    /** Fetches the rider's booking or rental under way; one that has ended is let go. */
    fun loadRentalData(scope: CoroutineScope) {
        requestRunner.execute(scope,
            request = { rentalRepository.getActiveRental() },
            onSuccess = { currentRental.value = it },
            onError = { RentalEndedErrorContinuation(this)(it) })
    }

    /** Opens the zone list for the pick-up, or for the return (the zones the pick-up allows). */
    fun onLocationClick(pickup: Boolean) {
        val parkZones = zoneRepository.zones.value.filter { it.type == "ParkZone" }
        val allowed = zone(zoneSelection.value.pickupZoneId)?.returnZoneIds
        val zones = if (pickup || allowed == null) parkZones else parkZones.filter { it.id in allowed }
        navigator.navigate(routeTo(RentSelectLocationArgs(pickup, zones.map {
            tormevan.app.ui.screens.rentalselectlocation.Location(it.id, it.name)
        })))
    }

    fun onDateClick() {
        navigator.navigate(routeTo(CalendarArgs(rentalDates.value.startDate, rentalDates.value.endDate)))
    }

    /** Opens the cars free in the pick-up zone for the chosen dates. */
    fun onContinueClick() {
        val pickup = zone(zoneSelection.value.pickupZoneId) ?: return
        requestRunner.execute(viewModelScope,
            onStart = { _loadingPickersButtons.value = 1 },
            request = { availableCarsCoroutine(RentalZone(pickup.id, pickup.companyId, pickup.name), rentalDates.value) },
            onSuccess = { navigator.navigate(routeTo(CarListArgs(it))) },
            onFinish = { _loadingPickersButtons.value = 0 })
    }

    /** The model chosen in the car list: its price and options for the period. */
    fun onCarSelected(model: RentVehicleModel) {
        rentVehicle.value = model
        loadModelDetails()
    }

    fun onOptionSelected(optionId: Int) {
        val options = selectedOptions.value
        selectedOptions.value = if (optionId in options) options - optionId else options + optionId
        loadModelDetails()
    }

    private fun loadModelDetails() {
        val pickup = zone(zoneSelection.value.pickupZoneId) ?: return
        val model = rentVehicle.value ?: return
        requestRunner.execute(viewModelScope,
            request = { modelDetailsCoroutine(RentalZone(pickup.id, pickup.companyId, pickup.name), rentalDates.value, model.id) },
            onSuccess = { modelDetails.value = it })
    }

    suspend fun getActiveRideId(): Int = currentRental.value?.id ?: 0

    fun onBook() = runAction(1, { BookButtonContinuation(this, zoneSelection.value, rentalDates.value, 0)() as Rental }) {
        currentRental.value = it
        rentVehicle.value = null
        modelDetails.value = null
    }

    fun onCancelBooking() = runAction(1, { rentalRepository.cancelBooking(currentRental.value!!.id) }) { onRentalEnded() }

    fun onRingVehicle() = runAction(0, { rentalRepository.ringVehicle(currentRental.value!!.vehicle.id) }) {}

    /** Asks the back end whether the booked rental may start where the rider is; its answer picks the next screen. */
    fun onStartRental(location: Location? = locationObserver.location.value) = runAction(1, { startRentalCoroutine(location, null) }) {
        StartRentalClickContinuation(this, currentRental.value?.pickupZone.orEmpty())(it)
        refreshTrigger.refresh()
    }

    /** Unlocks a locked car, locks an unlocked one. */
    fun onToggleLock() {
        val vehicle = currentRental.value?.vehicle ?: return
        runAction(2, {
            if (vehicle.locked) UnlockVehicleContinuation(this, vehicle.id)() else lockVehicleCoroutine(vehicle.id)
        }) { refreshTrigger.refresh() }
    }

    /** Opens the end screen for the rented car; its EndRideResult (flow "RENTAL") ends the rental here. */
    fun onEndRental() {
        val vehicle = currentRental.value?.vehicle ?: return
        navigator.navigate(app.endride.wiring.buildRoute(tormevan.app.ui.screens.endride.EndRideArgs(vehicle.id, "RENTAL")))
    }

    /** Opens a map app on the rented car. */
    fun onDirectionsClick() {
        val vehicle = currentRental.value?.vehicle ?: return
        selectedVehicle.value = Vehicle(vehicle.id, vehicle.code, tormevan.core.data.map.Coordinates(vehicle.longitude, vehicle.latitude))
        navigator.navigate(NavigationCommand.OpenIntent(OpenDirectionsAction(this)))
    }

    private fun <T> runAction(loading: Int, request: suspend () -> T, onSuccess: suspend (T) -> Unit) {
        requestRunner.execute(viewModelScope,
            onStart = { loadingAction.value = loading },
            request = request,
            onSuccess = onSuccess,
            onError = { RentalEndedErrorContinuation(this)(it) },
            onFinish = { loadingAction.value = 0 })
    }

    /** Start rental without the location permission: the rationale first, whose answer [LocationRationaleContinuation] takes. */
    fun onLocationRationale() {
        loadingAction.value = 1
        navigator.navigate(tormevan.core.ui.screens.locationrationale.LocationRationaleViewModel.route())
    }

    fun onLocationRationaleConfirmed() = onStartRental()

    fun onLocationRationaleDismissed() {
        loadingAction.value = 0
    }

    /** The rental is over: back to choosing zones and dates, with the rider's data fetched again. */
    fun onRentalEnded() {
        currentRental.value = null
        rentVehicle.value = null
        modelDetails.value = null
        selectedOptions.value = emptyList()
        zoneSelection.value = ZoneSelection()
        rentalDates.value = RentalDates()
        loadRentalData(viewModelScope)
    }

    fun handleRideEnded() = onRentalEnded()
}
