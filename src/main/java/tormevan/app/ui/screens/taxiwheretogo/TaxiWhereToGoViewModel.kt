package tormevan.app.ui.screens.taxiwheretogo

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaveableApi
import androidx.lifecycle.viewmodel.compose.saveable

import app.taxi.ui.WaypointInput

import auth.AuthRepository

import com.squareup.moshi.Moshi

import dialog.DialogHost

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import navigation.NavigationCommand
import navigation.Navigator

import ride.status.RideRepository

import tormevan.app.data.taxi.Place
import tormevan.app.data.taxi.PlaceSuggestion
import tormevan.app.location.RiderLocationObserver
import tormevan.app.ui.screens.home.taxi.WaypointsConfirmer

@OptIn(SavedStateHandleSaveableApi::class)
class TaxiWhereToGoViewModel(
    savedStateHandle: SavedStateHandle,
    private val authRepository: AuthRepository,
    private val navigator: Navigator,
    private val rideRepository: RideRepository,
    private val dispatcher: DialogHost,
    private val locationObserver: RiderLocationObserver
) : ViewModel() {

    /**
     * The route argument is URL-encoded JSON. A missing key or malformed JSON fails construction.
     */
    private val args =
        savedStateHandle.get<String>("argumentPlaceholder") ?: throw Throwable("argumentPlaceholder not set")
    private val moshi: Moshi =
        Moshi.Builder().build()
    private val decodedArg: TaxiWhereToGoArgs =
        moshi.adapter(TaxiWhereToGoArgs::class.java)
            .fromJson(java.net.URLDecoder.decode(args, "utf-8"))!!
    /**
     * Empty place with zero coordinates. The initial waypoint list holds it twice.
     */
    val currentLocation = Place(description = "", longitude = 0.0, latitude = 0.0, placeId = "")
    /**
     * Kept in savedStateHandle, so the list is restored with the handle. The initializer runs only
     * when nothing is saved yet.
     */
    private var _waypoints: List<Place> by savedStateHandle.saveable {
        mutableStateOf(listOf(currentLocation, currentLocation))
    }

    /**
     * Built once from _waypoints when the view model is created, with the cursor at the end of
     * each description. Later changes to _waypoints don't rebuild it.
     */
    val suggestions: SnapshotStateList<WaypointInput> =
        _waypoints.map {
            val str = it.description
            WaypointInput(
                text = TextFieldValue(
                    text = str,
                    selection = TextRange(str.length, str.length)
                )
            )
        }.toMutableStateList()

    private val debounceMillisState = MutableStateFlow(0)
    val debounceMillis = debounceMillisState.asStateFlow()
    private val suggestionsState =
        MutableStateFlow<List<PlaceSuggestion>>(emptyList())


    private val isLoading = MutableStateFlow(false)
    private val isNavigating = MutableStateFlow(false)
    private var debounceJob: Job? = null

    // ── Search ──────────────────────────────────────────────
    private var searchJob: Job? = null
    private var pendingQuery: String? = null

    /**
     * The last successful query with its results. The same trimmed query is served from here
     * without a new request.
     */
    private var cachedSuggestions: Pair<String, List<PlaceSuggestion>>? = null

    /**
     * Stops any running search and clears loading before confirming. isNavigating stays true
     * unless confirm reports failure. On success, the slide flag is put on this route's back stack
     * entry before NavigateToRoute is issued with inclusive = true.
     */
    fun confirmWaypoints(confirmer: WaypointsConfirmer) {
        searchJob?.cancel()
        isLoading.value = false
        isNavigating.value = true

        confirmer.confirm(
            coroutineScope = viewModelScope,
            waypoints = _waypoints,
            navigateToRoute = {

                navigator.backStackState("taxiWhereToGoRoute/{argumentPlaceholder}")
                    .put(true, "slideHorizontallyKey")

                navigator.navigate(
                    NavigationCommand.NavigateToRoute(
                        "taxiWhereToGoRoute/{argumentPlaceholder}",
                        true,
                        inclusive = true,
                    )
                )
            },
            onFailed = {
                isNavigating.value = false
            },
        )
    }
    /**
     * Each call cancels the previous pending call, so only a query left unchanged for 300 ms
     * reaches search(). Trailing spaces are ignored, e.g. "Main " and "Main" are the same query.
     */
    fun getPlaceSuggestions(query: String) {
        // Cancel any existing debounce job
        debounceJob?.cancel()

        // Remove trailing whitespace
        val trimmed = query.trimEnd()

        // Short-circuit for short queries
        if (trimmed.length < 3) {
            // e.g. "ab " trims to two characters and clears the list without a request.
            suggestionsState.value = emptyList()
            isLoading.value = false
            return
        }

        // If query hasn't changed from last fetched — no need to re-search
        val last = cachedSuggestions
        // The match is against trimmed text, so the cached query with spaces added still hits.
        if (last != null && trimmed == last.first) {
            isLoading.value = false
            suggestionsState.value = last.second
            return
        }

        // Clear current suggestions to show a clean slate while loading
        suggestionsState.value = emptyList()

        // Suggestions stay empty during the 300 ms wait. isLoading is set only once the search
        // itself starts.
        debounceJob = viewModelScope.launch {
            delay(300L)
            search(trimmed)
        }
    }

    /**
     * At most one searchJob runs at a time. A query that arrives while one is active only records
     * pendingQuery and turns on loading.
     */
    private fun search(query: String) {
        val existing = searchJob
        if (existing != null && existing.isActive) {
            // A search is already running — queue this query, show loading
            isLoading.value = true
            pendingQuery = query

        } else {
            // Returns the Job that later calls check with isActive. The first lambda turns loading
            // on, and the last one empties the list.
            searchJob = dispatcher(
                viewModelScope,
                { isLoading.value = true },
                { rideRepository.searchPlaces(query) },
                { result ->
                    // cache result for this query so the same query is served without a new search
                    cachedSuggestions = query to result
                    suggestionsState.value = result
                },
                {
                    suggestionsState.value = emptyList()
                },
            )
        }
    }
}
