/*
 * Drives the sharing map screen: a periodic vehicles fetch supplies nearby vehicles, rides,
 * reservations, stations, notices and zone state, and each success fans out into the state flows
 * the screen collects. Ride and reservation fetchers are swapped into their own flows and merged
 * with the nearby list into one vehicle list. The selected types, group size and adding mode then
 * filter that list for vehicles, stations and zones. Zones pass through an opening-hours filter
 * that schedules its own next recheck through a conflated channel. Selection, following, camera
 * centering and navigation results are handled here as well, through handlers the view calls.
 */
package tormevan.app.ui.screens.home.sharing

import android.app.PendingIntent
import android.location.Location
import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import appstate.AppStateStore
import clock.currentInstant
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.onesignal.OneSignal
import dialogs.apiErrorDialog
import fetcher.Fetcher
import funds.insufficientFundsDialog
import geometry.polygonContains
import java.time.Duration
import java.time.ZoneId
import kotlin.math.abs
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import logging.Logger
import maps.toLatLng
import navigation.Navigator
import payments.PaymentsRepository
import region.RegionRepository
import requests.ErrorHandler
import requests.RequestRunner
import reservation.ReservationState
import tormevan.app.data.map.ZoneEntity
import tormevan.app.data.vehicle.Addon
import tormevan.app.data.vehicle.HiddenVehicle
import tormevan.app.data.vehicle.ParkingPlacesResponse
import tormevan.app.data.vehicle.ReservedVehicleResponse
import tormevan.app.data.vehicle.RideResponse
import tormevan.app.data.vehicle.Station
import tormevan.app.data.vehicle.Vehicle
import tormevan.app.data.vehicle.VehiclesResponse
import tormevan.app.location.RiderLocationObserver
import tormevan.app.ui.screens.insufficientfunds.InsufficientFundsArgs
import tormevan.core.ui.screens.apierror.DialogArgs
import rides.RideRepository
import rides.RideStatusRepository
import settings.RiderSettingsRepository
import settings.UserSettingsRepository
import vehicles.VehiclesRepository
import zones.ZoneItem
import zones.ZoneRulesRepository
import zones.ZonesRepository
import app.ui.sharing.cancelReservation
import kotlinx.coroutines.flow.collectLatest

/**
 * Holds the whole screen state. The nullable vars below are bookkeeping written from fetcher
 * callbacks and read on the next success; the view does not observe them.
 */
@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
class SharingHomeViewModel(
    val appStateStore: AppStateStore,
    val locationObserver: RiderLocationObserver,
    val vehiclesRepository: VehiclesRepository,
    val riderSettingsRepository: RiderSettingsRepository,
    val navigator: Navigator,
    val requestRunner: RequestRunner,
    val userSettingsRepository: UserSettingsRepository,
    val regionRepository: RegionRepository,
    val rideRepository: RideRepository,
    val zonesRepository: ZonesRepository,
    val errorHandler: ErrorHandler,
    val paymentsRepository: PaymentsRepository,
    val zoneRulesRepository: ZoneRulesRepository,
    val rideStatusRepository: RideStatusRepository,
    val translationsProvider: translation.TranslationRepository,
    val walletRepository: app.map.coroutines.VehicleMapState,
    val verificationStateHandler: app.usecases.VerificationStateHandler,
) : ViewModel() {

    /**
     * Only one zones refresh runs at a time: a new outdated-zones answer cancels this job before
     * launching another.
     */
    var zonesRefreshJob: Job? = null
    var focusedVehicleId: Int? = null
    var focusedStationId: Int? = null
    /**
     * Set when params are built, and copied into vehiclesRequest only after a success, so
     * vehiclesRequest names a request that was answered.
     */
    var lastVehiclesRequest: VehiclesRepository.Params? = null
    var lastSelectedVehicle: Vehicle? = null
    /**
     * parkingPlacesRegionId is the region last requested; loadedParkingPlacesRegionId catches up
     * to it only when that request succeeds.
     */
    var parkingPlacesRegionId: Int? = null
    var loadedParkingPlacesRegionId: Int? = null

    val navigationEvents = navigator.events
    val isSharingEnabled = MutableStateFlow(false)
    val statusText = MutableStateFlow<String?>(null)
    /**
     * The region and reservation inputs are ignored in the lambda; they only make the notice
     * re-evaluate when the region id or the reservation state changes. The text shows only while
     * the last answer enabled it, and is null otherwise.
     */
    val notice: StateFlow<String?> = combine(
        regionRepository.region.filterNotNull().distinctUntilChangedBy { it.id },
        vehiclesRepository.reservationStateFlow,
        isSharingEnabled,
        statusText,
    ) { _, _, enabled, text -> text.takeIf { enabled } }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    val isRefreshing = MutableStateFlow(false)
    val operatingArea = MutableStateFlow<Any?>(null)
    val addons = MutableStateFlow<List<Addon>>(emptyList())
    val vehicleMarkers = MutableStateFlow<Map<Int, Any>>(emptyMap())
    val activeRideIds = MutableStateFlow<List<Int>>(emptyList())
    val hiddenVehicles = MutableStateFlow<List<HiddenVehicle>>(emptyList())
    val readOnlyHiddenVehicles: StateFlow<List<HiddenVehicle>> = hiddenVehicles.asStateFlow()
    val groupSize = MutableStateFlow(1)
    val selectedVehicleTypes = MutableStateFlow<List<String>>(emptyList())
    val showHint = MutableStateFlow(false)
    val rideFetcher = MutableStateFlow<Fetcher<RideResponse>?>(null)
    val reservationFetcher = MutableStateFlow<Fetcher<ReservedVehicleResponse>?>(null)
    val vehiclesRequest = MutableStateFlow<VehiclesRepository.Params?>(null)

    /**
     * Builds each request's params: it waits briefly for location services, then reads the current
     * position, region and stored zones hash.
     */
    val vehiclesFetcher: Fetcher<VehiclesResponse> = vehiclesRepository.vehiclesFetcher {
        var location = locationObserver.location.value
        val settings = riderSettingsRepository.settings().filterNotNull().first()
        // Kotlin groups this as (location required and unknown) or services off. The timeout
        // throws after two seconds, catch swallows it, and firstOrNull then yields null, so
        // loading goes on.
        if (settings.locationRequired && location == null || !locationObserver.isLocationEnabled.value) {
            // give the location provider up to two seconds before loading without a position
            locationObserver.isLocationEnabled
                .filter { it }
                .timeout(2.seconds)
                .catch { }
                .firstOrNull()
            location = locationObserver.location.value
        }
        val appState = appStateStore.observe().first()
        val latLng = location?.toLatLng()
        val regionId = regionRepository.getRegionId()
        // Location.time is in milliseconds, so dividing by 1000 sends whole seconds; with no
        // position the coordinates are null and the time is 0.
        VehiclesRepository.Params(
            latLng?.longitude,
            latLng?.latitude,
            (if (location != null) location.time / 1000 else 0L).toInt(),
            regionId,
            appState.zonesHash,
        ).also { lastVehiclesRequest = it }
    }.apply {
        refreshInterval = 60000
        // After a failure the next fetch is set five seconds ahead on the elapsed-realtime clock.
        onError = { throwable ->
            errorHandler.handle(throwable)
            nextFetchTime.value = SystemClock.elapsedRealtime() + 5000L
        }
        onSuccess = { response ->
            operatingArea.value = response.operatingArea
            isSharingEnabled.value = response.showNotice
            statusText.value = response.noticeText
            val appState = appStateStore.observe().first()
            // the stored zones are outdated, so they are dropped and loaded again
            if (response.zonesVersion != appState.zonesVersion || appState.zonesHash != appState.savedZonesHash) {
                appStateStore.saveZonesVersion(0L, "")
                // The previous refresh is cancelled first so two refreshes never write zones at
                // once.
                zonesRefreshJob?.cancel()
                zonesRefreshJob = viewModelScope.launch { zonesRepository.refreshZones() }
            }
            val isFirstLoad = vehiclesRequest.value == null
            vehiclesRequest.value = lastVehiclesRequest
            if (response.rideIds.isEmpty()) {
                val selected = selectedVehicle.value
                if (selected != null && selected.isReserved) {
                    selectedVehicleId.value = null
                    syncReservation()
                }
            }
            val reservationCount = response.reservationCount
            vehiclesRepository.reservationState.value =
                ReservationState.Loaded(reservationCount ?: 0, response.reservationDetails)
            hiddenVehicles.value = response.hiddenVehicles
            val rideIds = response.rideIds
            activeRideIds.value = rideIds
            if (rideIds.isNotEmpty()) {
                updateRideFetcher(rideIds, null)
            } else {
                // No rides: dropping the ride fetcher removes its vehicles from the merged list,
                // the following mode saved when a reservation began is given back, and the group
                // size returns to one.
                rideFetcher.value = null
                restoreFollowing()
                groupSize.value = 1
            }
            if (reservationCount != null && reservationCount > 0) {
                reservationFetcher.value = vehiclesRepository.reservationFetcher().apply {
                    onError = { errorHandler.handle(it) }
                    onSuccess = { }
                }
            } else {
                reservationFetcher.value = null
            }
            if (!response.dialogMessage.isNullOrEmpty()) {
                // singleTop keeps repeated answers that carry a message from stacking dialogs.
                navigator.navigate(
                    apiErrorDialog(
                        DialogArgs(title = response.dialogTitle, message = response.dialogMessage),
                        singleTop = true,
                    )
                )
            }
            stations.emit(response.stations)
            showHint.value = response.showHint
            if (isFirstLoad) {
                viewModelScope.launch { requestCenterOnUser() }
            }
        }
    }

    /**
     * Each fetcher flow is switched with transformLatest, so replacing a fetcher stops collecting
     * the old one's data, and a null fetcher contributes null at once.
     */
    val vehicles: StateFlow<List<Vehicle>?> = combine(
        vehiclesFetcher.data,
        rideFetcher.transformLatest<Fetcher<RideResponse>?, RideResponse?> { fetcher ->
            if (fetcher == null) emit(null) else emitAll(fetcher.data)
        },
        reservationFetcher.transformLatest<Fetcher<ReservedVehicleResponse>?, ReservedVehicleResponse?> { fetcher ->
            if (fetcher == null) emit(null) else emitAll(fetcher.data)
        },
    ) { response, ride, reservation ->
        addons.value = (response.addons + (ride?.addons ?: emptyList()) + (reservation?.addons ?: emptyList()))
            .distinctBy { it.id }
        var rideVehicles = ride?.vehicles ?: emptyList()
        val reservedVehicle = reservation?.vehicle
        if (reservedVehicle != null) {
            rideVehicles = rideVehicles + reservedVehicle
        }
        // vehicles of the own rides win over the same vehicles in the nearby list
        (rideVehicles + response.vehicles).distinctBy { it.id }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    val vehicleTypes: StateFlow<List<String>> = vehicles.filterNotNull()
        .map { list -> list.mapNotNull { it.type }.distinct() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val isAddingVehicles = MutableStateFlow(false)

    /**
     * matchingVehicleTypes gives the types that matter; an empty result shows every vehicle.
     */
    val filteredVehicles: StateFlow<List<Vehicle>?> = combine(
        vehicles.filterNotNull(),
        activeRideIds,
        selectedVehicleTypes,
        groupSize,
        isAddingVehicles,
    ) { allVehicles, rideIds, selectedTypes, size, isAdding ->
        val types = matchingVehicleTypes(allVehicles, rideIds, selectedTypes, size)
        if (types.isNotEmpty()) {
            // Example with types [bike]. Riding alone, a free scooter is dropped, while a free
            // bike or any reserved vehicle stays. In a group ride only reserved vehicles stay.
            // While adding, reserved vehicles and free scooters drop and free bikes stay.
            allVehicles.filterNot { vehicle ->
                if (size > 1) {
                    // in a group ride only reserved vehicles, or while adding only free vehicles of the ride's type
                    if (isAdding) vehicle.isReserved || !types.contains(vehicle.type) else !vehicle.isReserved
                } else {
                    !vehicle.isReserved && !types.contains(vehicle.type)
                }
            }
        } else {
            allVehicles
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    val selectedVehicleId = MutableStateFlow<Int?>(null)

    /**
     * Resolves the id against the merged list, so the selection becomes null when its vehicle
     * leaves the list even though the id stays set.
     */
    val selectedVehicle: StateFlow<Vehicle?> = combine(vehicles.filterNotNull(), selectedVehicleId) { list, id ->
        list.firstOrNull { it.id == id }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Records the region asked for; on success it becomes the loaded region, so the two ids differ
     * while a request for a new region is unanswered or has failed.
     */
    val parkingPlacesFetcher: Fetcher<ParkingPlacesResponse> = vehiclesRepository.parkingPlacesFetcher {
        regionRepository.getRegionId().also { parkingPlacesRegionId = it }
    }.apply {
        onSuccess = { loadedParkingPlacesRegionId = parkingPlacesRegionId }
    }

    val parkingPlaces = parkingPlacesFetcher.data
        .map { it.places }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    val isFollowingVehicle = MutableStateFlow(false)
    val wasFollowingVehicle = MutableStateFlow<Boolean?>(null)
    val stations = MutableStateFlow<List<Station>>(emptyList())
    val stationsFlow: StateFlow<List<Station>> = stations.asStateFlow()
    val showStations = MutableStateFlow(true)

    /**
     * Hidden stations yield an empty list. Otherwise a selected vehicle parked at a station
     * narrows the list to that station alone, and without one a station stays if it offers any
     * matching type. The inner combine packs three flows into a Triple because the typed combine
     * overloads take at most five flows.
     */
    val filteredStations: StateFlow<List<Station>> = combine(
        stationsFlow,
        selectedVehicleTypes,
        selectedVehicle,
        showStations,
        combine(vehicles, activeRideIds, groupSize) { allVehicles, rideIds, size -> Triple(allVehicles, rideIds, size) },
    ) { allStations, selectedTypes, selected, visible, (allVehicles, rideIds, size) ->
        if (!visible) {
            emptyList()
        } else {
            val types = matchingVehicleTypes(allVehicles, rideIds, selectedTypes, size)
            if (types.isNotEmpty()) {
                allStations.filter { station ->
                    if (selected?.stationId != null) {
                        station.id == selected.stationId
                    } else {
                        val typeSet = types.toSet()
                        station.vehicleTypes.any { it in typeSet }
                    }
                }
            } else {
                allStations
            }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * With the default rendezvous capacity and DROP_OLDEST, the channel keeps only the latest
     * time, so the send in filterOpenZones never suspends.
     */
    val zoneUpdateTimes = Channel<Long>(onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Two sources feed the zones. The first is the stored zones, re-filtered when they change,
     * when a vehicles request is answered or when the zones hash changes. The second is a timer
     * branch that re-filters at the next scheduled opening or closing.
     */
    val filteredZones: StateFlow<List<ZoneItem>?> = combine(
        merge(
            combine(
                zonesRepository.zones().map { filterOpenZones(it) },
                vehiclesRequest,
                appStateStore.observe().map { it.zonesHash }.distinctUntilChanged(),
            ) { zones, _, _ -> zones },
            zoneUpdateTimes.receiveAsFlow()
                .mapLatest { updateTime ->
                    // waits for the next opening or closing of a zone
                    delay(updateTime - SystemClock.elapsedRealtime())
                    zonesRepository.zones().firstOrNull()?.let { filterOpenZones(it) }
                }
                .onStart { emit(null) }
                .filterNotNull(),
        ).buffer(),
        activeRideIds,
        combine(vehicles, readOnlyHiddenVehicles) { allVehicles, hidden -> Pair(allVehicles, hidden) },
        selectedVehicleTypes,
        selectedVehicle.map { it?.type }.distinctUntilChanged(),
    ) { zones, rideIds, (allVehicles, hidden), selectedTypes, selectedType ->
        val types = if (rideIds.isNotEmpty()) {
            // During a ride only the ride vehicle's type counts; this list always holds one entry,
            // so zones are always filtered by it.
            listOf(allVehicles?.firstOrNull { it.id in rideIds }?.type ?: "")
        } else {
            // A group size of -1 skips the group-ride branch of matchingVehicleTypes.
            matchingVehicleTypes(allVehicles, rideIds, selectedTypes, -1)
        }
        val shownZones = if (types.isNotEmpty()) {
            zones.filter { zone -> zone.vehicleTypes.any { it in types } }
        } else {
            zones
        }
        shownZones.map { zone ->
            val isAvailable = if (allVehicles != null) {
                // With a selected vehicle only its own type's limit decides; a zone without a
                // limit for that type stays available.
                if (selectedType != null) {
                    val limit = zone.parkingLimits?.firstOrNull { it.vehicleType == selectedType }
                    if (limit != null) {
                        !isParkingLimitReached(
                            zone.area.toLatLngs(), selectedType, allVehicles, rideIds, hidden, limit.limit
                        )
                    } else {
                        true
                    }
                } else {
                    // Without a selection a zone is unavailable only if every limit is reached:
                    // the flag starts true when limits exist, and any limit not reached turns it
                    // false. Example: bike and scooter limits with only bikes full leaves the zone
                    // available. No limits also leaves it available.
                    var limitReached = zone.parkingLimits?.isNotEmpty() ?: false
                    zone.parkingLimits?.forEach { limit ->
                        limitReached = limitReached && isParkingLimitReached(
                            zone.area.toLatLngs(), limit.vehicleType, allVehicles, rideIds, hidden, limit.limit
                        )
                    }
                    !limitReached
                }
            } else {
                // Before the first vehicle list arrives every zone counts as available.
                true
            }
            ZoneItem(zone, isAvailable)
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Buffered so events sent before the map collects are kept until it does.
     */
    val centerEventsChannel = Channel<CenterEvent>(Channel.BUFFERED)
    val centerEvents: Flow<CenterEvent> = centerEventsChannel.receiveAsFlow()
    val isLocationPending = MutableStateFlow(false)
    val isLocationPendingFlow: StateFlow<Boolean> = isLocationPending.asStateFlow()

    init {
        // Reports a share outcome to OneSignal each time the view model is created.
        OneSignal.sendOutcome("share")
    }

    /**
     * Keeps the zones that are open now and schedules the next check for the
     * moment the first zone opens, closes or changes its UTC offset.
     */
    private suspend fun filterOpenZones(zones: List<ZoneEntity>): List<ZoneEntity> {
        // Int.MAX_VALUE means no change was found; it maps to Long.MAX_VALUE below, a wait that in
        // practice never ends.
        var secondsToNextUpdate = Int.MAX_VALUE
        val openZones = zones.filter { zone ->
            if (zone.workHours.isEmpty()) {
                return@filter true
            }
            val zoneId = ZoneId.of(zone.timezone)
            val now = currentInstant(appStateStore.observe().first())
            // A time-zone offset transition also schedules a check, since it shifts the local week
            // position.
            val transition = zoneId.rules.nextTransition(now)
            if (transition != null) {
                val seconds = abs(Duration.between(transition.instant, now.atZone(zoneId)).seconds)
                if (seconds < secondsToNextUpdate) {
                    secondsToNextUpdate = seconds.toInt()
                }
            }
            // 604800 is the number of seconds in a week. Each workHours entry is a [start, end)
            // pair of seconds since the local week start.
            val weekSeconds = ZoneEntity.secondsSinceWeekStart(zone.timezone, now)
            val secondsUntilWeekEnd = 604800 - weekSeconds
            var isOpen = false
            for (hours in zone.workHours) {
                val start = hours[0]
                val end = hours[1]
                if (start <= weekSeconds && weekSeconds < end) {
                    isOpen = true
                }
                // Example at weekSeconds 100000: [90000, 120000] is open and changes in 20000;
                // [200000, 210000] opens in 100000; [10000, 20000] reopens next week in 10000 +
                // 504800 = 514800 seconds. The smallest of these wins.
                val secondsToChange = if (start > weekSeconds) {
                    start - weekSeconds
                } else if (end > weekSeconds) {
                    end - weekSeconds
                } else {
                    start + secondsUntilWeekEnd
                }
                if (secondsToChange < secondsToNextUpdate) {
                    secondsToNextUpdate = secondsToChange
                }
            }
            isOpen
        }
        Logger.debug("Next zone update after $secondsToNextUpdate seconds")
        val nextUpdate = if (secondsToNextUpdate == Int.MAX_VALUE) {
            Long.MAX_VALUE
        } else {
            // Turns the seconds into an elapsed-realtime deadline in milliseconds, the clock the
            // timer branch subtracts from.
            SystemClock.elapsedRealtime() + secondsToNextUpdate * 1000
        }
        zoneUpdateTimes.send(nextUpdate)
        return openZones
    }

    /**
     * In a group ride with known rides, the result is the ride vehicle's type alone. Otherwise it
     * is all known types narrowed to the selected ones that exist. Example: with known [scooter,
     * bike], selecting [bike, car] gives [bike], while selecting [car] keeps both.
     */
    private fun matchingVehicleTypes(
        allVehicles: List<Vehicle>?,
        rideIds: List<Int>,
        selectedTypes: List<String>,
        groupSize: Int,
    ): List<String> {
        if (rideIds.isNotEmpty() && groupSize > 1) {
            return listOf(allVehicles?.firstOrNull { it.id in rideIds }?.type ?: "")
        }
        // Reads vehicleTypes' current value rather than the allVehicles argument, so it follows
        // that StateFlow.
        var types = vehicleTypes.value
        if (types.isNotEmpty() && selectedTypes.isNotEmpty()) {
            val selected = selectedTypes.filter { it in types }
            if (selected.isNotEmpty() || selectedTypes.isEmpty()) {
                types = selected
            }
        }
        return types
    }

    private fun isParkingLimitReached(
        area: ArrayList<LatLng>,
        type: String,
        allVehicles: List<Vehicle>,
        rideIds: List<Int>,
        hidden: List<HiddenVehicle>,
        limit: Int,
    ): Boolean {
        // Vehicles in the rider's rides are left out of the count, and hidden vehicles of the type
        // inside the area are added. Example: with limit 3, two visible vehicles plus one hidden
        // vehicle inside means the limit is reached.
        val parkedCount = allVehicles
            .filter { it.id !in rideIds }
            .count { it.type == type && polygonContains(area, it.position.toLatLng()) }
        val hiddenCount = hidden.count { it.type == type && polygonContains(area, it.position.toLatLng()) }
        return parkedCount + hiddenCount >= limit
    }

    /**
     * Restores the following mode saved when a reserved ride vehicle appeared, but only switches
     * it while following is still on. The saved value is cleared either way, so the next
     * reservation saves again.
     */
    private fun restoreFollowing() {
        val previous = wasFollowingVehicle.value
        if (previous != null) {
            if (isFollowingVehicle.value) {
                isFollowingVehicle.value = previous
            }
            wasFollowingVehicle.value = null
        }
    }

    /**
     * Both callbacks are empty, so nothing here reacts to the outcome.
     */
    fun syncReservation() {
        requestRunner.launch(
            viewModelScope,
            request = { vehiclesRepository.syncReservation() },
            onSuccess = { },
            onError = { },
        )
    }

    /**
     * Order matters: a pending settings resolution is sent first, a known position centers
     * directly, and otherwise a location request is sent.
     */
    suspend fun requestCenterOnUser() {
        val resolution = locationObserver.locationSettingsResolution.value
        when {
            resolution != null -> centerEventsChannel.send(LocationSettingsPendingIntentCenterUser(resolution))
            locationObserver.location.value != null -> centerEventsChannel.send(CenterUser)
            else -> centerEventsChannel.send(RequestLocation)
        }
    }

    /**
     * Returns true only when a selection existed and was cleared; it returns false when nothing
     * was selected or when canChangeSelection(true) forbids the change.
     */
    fun clearSelectedVehicle(): Boolean {
        if (selectedVehicleId.value == null) {
            return false
        }
        if (canChangeSelection(true)) {
            selectedVehicleId.value = null
            return true
        }
        return false
    }

    /**
     * Replaces the ride fetcher for these ride ids. A given response seeds the cache stamped with
     * the current time, so its vehicles show before the first fetch.
     */
    fun updateRideFetcher(rideIds: List<Int>, response: RideResponse?) {
        val fetcher = vehiclesRepository.rideFetcher(rideIds)
        fetcher.onError = { errorHandler.handle(it) }
        fetcher.onSuccess = { ride ->
            val reservedVehicle = ride.vehicles.firstOrNull { it.isReserved }
            if (reservedVehicle != null && wasFollowingVehicle.value == null) {
                wasFollowingVehicle.value = isFollowingVehicle.value
                isFollowingVehicle.value = true
            }
            groupSize.value = ride.groupSize
            val rideVehicles = ride.vehicles
            if (rideVehicles.isNotEmpty() && !isAddingVehicles.value) {
                val selectedId = selectedVehicleId.value
                // Reads as: nothing selected, or the selected id not among rideIds while no
                // reservation is pending; then the first ride vehicle is picked. Adding mode
                // leaves the selection alone.
                if (selectedId == null || selectedId !in rideIds && !vehiclesRepository.isReservationPending()) {
                    selectedVehicleId.value = rideVehicles.first().id
                }
            }
            val route = navigator.navController.currentBackStackEntry?.destination?.route
            // screens where the rider is already paying or topping up
            val paymentRoutes = listOf(
                "endRideRoute/{argumentPlaceholder}",
                "endRidePhotoRoute/{argumentPlaceholder}",
                "walletRoute/{argumentPlaceholder}",
                "paymentMethodRoute/{argumentPlaceholder}",
                // and the insufficient-funds dialog itself, already up: each fetch would stack another
                tormevan.app.ui.screens.insufficientfunds.InsufficientFundsViewModel.ROUTE,
            )
            if (route !in paymentRoutes && ride.insufficientFunds) {
                navigator.navigate(
                    insufficientFundsDialog(InsufficientFundsArgs("SHARING", ride.balance, ride.requiredAmount))
                )
            }
        }
        if (response != null) {
            fetcher.cache.value = Fetcher.Cached(SystemClock.elapsedRealtime(), response)
        }
        rideFetcher.value = fetcher
    }

    /**
     * In a group ride, adding mode is blocked by a pending reservation, and otherwise the change
     * is blocked when force is true. Riding alone, the change is blocked while the selected
     * vehicle is reserved or a reservation is pending.
     */
    fun canChangeSelection(force: Boolean): Boolean {
        if (groupSize.value > 1) {
            if (if (isAddingVehicles.value) vehiclesRepository.isReservationPending() else force) {
                return false
            }
        } else {
            val selected = selectedVehicle.value
            if (selected != null && selected.isReserved || vehiclesRepository.isReservationPending()) {
                return false
            }
        }
        return true
    }

    // What the first commit's sharing home view (SharingHomeViewKt) reads, under its names.
    val settingsRepository get() = riderSettingsRepository
    val locationProvider get() = locationObserver
    /**
     * The banner over the map: the reservation's countdown, else the rider's ID verification as the
     * last vehicles answer tells it (to do, or in review with its time left from then).
     */
    val banner: StateFlow<app.ride.home.RideOperatingState?> = combine(vehiclesRepository.reservedState, vehiclesFetcher.cache) { reservation, cached ->
        reservation ?: cached?.let { (time, response) ->
            when {
                response.idVerificationRequired -> app.ride.home.RideOperatingState.VerificationRequired
                response.idVerificationSecondsLeft != null -> app.ride.home.RideOperatingState.VerificationInProgress(response.idVerificationSecondsLeft, time)
                else -> null
            }
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, vehiclesRepository.reservedState.value)
    val parkings = parkingPlaces
    /** The stations the map shows (the filter applied). */
    val zones = filteredStations
    val showParkingPoints = MutableStateFlow(false)
    val ridingVehicleIds: StateFlow<List<Int>> = activeRideIds
    val maxGroupRideVehicles: StateFlow<Int> = groupSize
    val stationVehicles = filteredVehicles
    val isAddingRide: StateFlow<Boolean> = isAddingVehicles
    /** The vehicles the map shows, as its layers take them. */
    val mapItems: StateFlow<List<app.vehicle.VehicleItem>> = filteredVehicles
        .map { list -> list.orEmpty().map { app.vehicle.VehicleItem(it) } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    val nearbyVehicles: StateFlow<List<app.vehicle.VehicleItem>?> = mapItems
    /**
     * Counts distinct vehicle types, not vehicles.
     */
    val vehicleTotal: StateFlow<Int> = vehicleTypes.map { it.size }.stateIn(viewModelScope, SharingStarted.Eagerly, 0)
    val hasFilters: StateFlow<Boolean> = selectedVehicleTypes.map { it.isNotEmpty() }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val selectedAddons = MutableStateFlow<Set<Pair<Int, Int>>>(emptySet())
    val isScanLoading = MutableStateFlow(false)
    /** The chosen payment method (SelectedPaymentMethodResult, PaymentMethodSelectedJob) as the card shows it. */
    val paymentMethod: StateFlow<PaymentMethodSummary?> by lazy {
        selectedPaymentMethod.map { it?.let { PaymentMethodSummary(it.title, null, it.logoUrl, null) } }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    }
    val events: Flow<CenterEvent> get() = centerEvents
    val isVisible = MutableStateFlow(true)

    /** The reservation runs out: its banner goes and the vehicles are fetched again. */
    private val reservationExpiry = viewModelScope.launch {
        vehiclesRepository.reservedState.collectLatest { reservation ->
            if (reservation != null) {
                delay(reservation.remainingMillis)
                vehiclesRepository.reservedState.value = null
                vehiclesFetcher.refresh()
            }
        }
    }

    fun isSelectionAllowed(force: Boolean) = canChangeSelection(force)

    fun clearSelectionIfAllowed() = clearSelectedVehicle()

    /** The results other screens leave on [route]'s entry, each once. */
    val navigationResults: (String) -> Flow<Pair<String, Any>> = { route -> kotlinx.coroutines.flow.channelFlow {
        val handle = navigator.stateHandle(route)
        for (key in listOf(results.ResultKey.CancelReservationNavigationResult.key)) {
            launch { handle.getStateFlow<Any?>(key, null).filterNotNull().collect { handle.remove<Any>(key); send(key to it) } }
        }
    } }

    fun checkNavigationResults(key: String, value: Any) {
        // Only a true cancel-reservation result triggers cancelReservation; other keys and values
        // are ignored.
        if (key == results.ResultKey.CancelReservationNavigationResult.key && value == true) cancelReservation()
    }

    fun onVisibilityChanged(visible: Boolean) {
        isVisible.value = visible
    }

    fun onLocationPermissionChecked(granted: Boolean) {
        if (granted) viewModelScope.launch { requestCenterOnUser() }
    }

    fun onLocationSettingsResult(result: androidx.activity.result.ActivityResult) {
        // The resolution is cleared whatever the result, so requestCenterOnUser stops sending it
        // and falls through to its other cases.
        locationObserver.locationSettingsResolution.value = null
    }

    fun onTutorialClick() {
        navigator.navigate(app.tutorial.ui.TutorialRoutes.toRoute(tormevan.app.ui.screens.tutorial.TutorialArgs().apply { flow = "SHARING" }))
    }

    suspend fun moveCameraToUser() = requestCenterOnUser()

    fun onLocationPermissionMissing() {
        viewModelScope.launch { centerEventsChannel.send(RequestLocation) }
    }

    /** The banner's tap: the reservation's cancel sheet, the verification SDK or the in-progress notice. */
    fun onBannerClick(banner: app.ride.home.RideOperatingState, scope: kotlinx.coroutines.CoroutineScope, activity: android.app.Activity?) {
        // Without an activity the tap does nothing.
        if (activity != null) verificationStateHandler.handleState(banner, scope, activity)
    }

    fun onScanCodeButtonClick() {
        navigator.navigate(navigation.routeTo(tormevan.app.ui.screens.codescan.ScanCodeArgs(isPromo = false, isFromScanButton = true)))
    }

    fun onVehicleItemClickInFilter(type: String, selected: Boolean) {
        // Toggles a type in the filter; an empty list means no type filter.
        selectedVehicleTypes.value = if (selected) selectedVehicleTypes.value + type else selectedVehicleTypes.value - type
    }

    fun onClearAllSelectedVehicleTypes() {
        selectedVehicleTypes.value = emptyList()
    }

    fun onShowParkingPointsChange(show: Boolean) {
        showParkingPoints.value = show
    }

    fun onShowStationsChange(show: Boolean) {
        showStations.value = show
    }

    fun onNavigateButtonClickInStation(location: tormevan.app.data.map.Coordinates) {
        navigator.navigate(navigation.NavigationCommand.OpenIntent(app.ui.sharing.ShareLocationChooser(location)))
    }

    fun onVehicleClickInStation(vehicleId: Int) {
        if (canChangeSelection(false)) selectedVehicleId.value = vehicleId
    }

    fun onGroupRideVehicleClick(vehicleId: Int) {
        // Leaves adding mode before selecting, so filteredVehicles stops offering free vehicles
        // and ride answers may again pick the selection.
        isAddingVehicles.value = false
        selectedVehicleId.value = vehicleId
    }

    fun onAddRideClick() {
        // Entering adding mode clears the selection; in a group ride filteredVehicles then shows
        // free vehicles of the ride's type.
        isAddingVehicles.value = true
        selectedVehicleId.value = null
    }

    fun onPaymentMethodClick() {
        navigator.navigate(navigation.routeTo(tormevan.app.ui.screens.paymentmethod.PaymentMethodArgs("SHARING")))
    }

    suspend fun observeWhileStarted() {
        // Collects parking places for as long as the caller's coroutine runs, dropping the values.
        parkingPlacesFetcher.data.collect { }
    }

    fun onMapAvailable() {
        viewModelScope.launch { requestCenterOnUser() }
    }

    fun onReservationStateChanged(reserved: Boolean) {
        // A finished reservation triggers a new vehicles fetch so the freed vehicle and the counts
        // update.
        if (!reserved) vehiclesFetcher.refresh()
    }

    /** The payment method the vehicle card shows. */
    data class PaymentMethodSummary(val title: String, val details: String?, val logoUrl: String?, val balance: String?)

    /**
     * Events the map takes from centerEvents to move its camera or to ask for the location.
     */
    data class CenterLatLngBounds(val latLngBounds: LatLngBounds) : CenterEvent

    data class CenterLocation(val location: Location) : CenterEvent

    object RequestLocation : CenterEvent

    object CenterUser : CenterEvent

    interface CenterEvent

    data class LocationSettingsPendingIntentCenterUser(val pendingIntent: PendingIntent) : CenterEvent

    // What ObserveResultsCoroutine's jobs read and set.
    /** The vehicles are fetched on the next fresh location (ObserveVehiclesOnFreshLocation). */
    val isLoadingRide = MutableStateFlow(false)
    @JvmField val selectedPaymentMethod = MutableStateFlow<tormevan.app.data.payment.PaymentMethodChoice?>(null)
    /**
     * Exposes isRefreshing under this JVM field name.
     */
    @JvmField val `isRefreshing$delegate` = isRefreshing

    /** The results other screens leave on homeRoute, collected while this lives. */
    private val resultsObserver = viewModelScope.launch(kotlinx.coroutines.Dispatchers.Main) { ObserveResultsCoroutine(this, this@SharingHomeViewModel).run() }
}
