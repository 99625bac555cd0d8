/*
 * Drives the where-to-go screen, where the rider fills in a pick-up, a destination and optional
 * stops between them. Two lists are kept in step by index: the saved list of chosen places and the
 * list of text fields built from it, so every add, remove, move or pick edits both at the same
 * index. Typing feeds a debounced place search that serves the last query from a cache, runs one
 * search at a time and queues the latest query typed in the meantime. Confirming hands the places
 * to a WaypointsConfirmer, and scope fills an unchosen pick-up from the rider's location.
 */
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
import translation.TranslationRepository
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import tormevan.app.data.taxi.TaxiChooseOnMapResult
import tormevan.core.data.map.Coordinates

@OptIn(SavedStateHandleSaveableApi::class)
class TaxiWhereToGoViewModel(
    savedStateHandle: SavedStateHandle,
    private val authRepository: AuthRepository,
    val navigator: Navigator,
    private val rideRepository: RideRepository,
    private val dispatcher: DialogHost,
    private val locationObserver: RiderLocationObserver,
    val stringsProvider: TranslationRepository,
) : ViewModel() {

    /**
     * Construction throws when the argument key is absent, and the adapter throws if the JSON
     * lacks maxExtraWaypoints.
     */
    private val args =
        savedStateHandle.get<String>("argumentPlaceholder") ?: throw Throwable("argumentPlaceholder not set")
    private val moshi: Moshi =
        Moshi.Builder().build()
    private val decodedArg: TaxiWhereToGoArgs =
        moshi.adapter(TaxiWhereToGoArgs::class.java)
            .fromJson(java.net.URLDecoder.decode(args, "utf-8"))!!
    /**
     * Every field with no chosen place holds this blank place; the placeId.isEmpty() checks below
     * find such fields.
     */
    val currentLocation = Place(description = "", longitude = 0.0, latitude = 0.0, placeId = "")
    /**
     * Kept in the SavedStateHandle through saveable, so the chosen places survive the view model
     * being recreated; it starts as two blank places, the pick-up and the destination.
     */
    private var _waypoints: List<Place> by savedStateHandle.saveable {
        mutableStateOf(listOf(currentLocation, currentLocation))
    }

    /**
     * Built once from the saved places, each with the cursor after its text, so restored
     * descriptions reappear in the fields; later edits must change this list and _waypoints
     * together.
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

    val debounceMillisState = MutableStateFlow(0)
    val debounceMillis = debounceMillisState.asStateFlow()
    val suggestionsState =
        MutableStateFlow<List<PlaceSuggestion>>(emptyList())


    /**
     * isLoading is raised only once a search starts or is queued, not during the 300 ms wait;
     * isNavigating stays true from confirm until the confirmer reports failure.
     */
    val isLoading = MutableStateFlow(false)
    val isNavigating = MutableStateFlow(false)
    private var debounceJob: Job? = null

    // ── Search ──────────────────────────────────────────────
    private var searchJob: Job? = null
    private var pendingQuery: String? = null

    /**
     * Holds only the last successful query and its result: after searching "Oslo" and then
     * "Oslob", going back to "Oslo" searches again.
     */
    private var cachedSuggestions: Pair<String, List<PlaceSuggestion>>? = null

    fun confirmWaypoints(confirmer: WaypointsConfirmer) {
        // The running search is cancelled and the spinner cleared before the places are handed to
        // the confirmer.
        searchJob?.cancel()
        isLoading.value = false
        isNavigating.value = true

        // On success, this route's back-stack state is marked with slideHorizontallyKey before
        // navigating to the same route pattern with inclusive set.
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
     * Each call cancels the previous wait, so only a query left unchanged for 300 ms reaches
     * search. For example, "Os " trims to "Os", which is under three characters, so it just clears
     * the list.
     */
    fun getPlaceSuggestions(query: String) {
        // Cancel any existing debounce job
        debounceJob?.cancel()

        // Remove trailing whitespace
        val trimmed = query.trimEnd()

        // Short-circuit for short queries
        if (trimmed.length < 3) {
            suggestionsState.value = emptyList()
            isLoading.value = false
            return
        }

        // If query hasn't changed from last fetched — no need to re-search
        val last = cachedSuggestions
        if (last != null && trimmed == last.first) {
            isLoading.value = false
            suggestionsState.value = last.second
            return
        }

        // Clear current suggestions to show a clean slate while loading
        suggestionsState.value = emptyList()

        debounceJob = viewModelScope.launch {
            delay(300L)
            search(trimmed)
        }
    }

    private fun search(query: String) {
        // Only one search runs at a time, and a query that arrives meanwhile overwrites
        // pendingQuery: of "Osl" and "Oslo" typed during one search, only "Oslo" runs next.
        val existing = searchJob
        if (existing != null && existing.isActive) {
            // A search is already running — queue this query, show loading
            isLoading.value = true
            pendingQuery = query

        } else {
            // The callbacks, in order, raise the spinner, fetch the places, cache and show the
            // result, and, in the fourth, clear both the list and the spinner.
            searchJob = dispatcher(
                viewModelScope,
                { isLoading.value = true },
                { rideRepository.searchPlaces(query) },
                { result ->
                    // cache result for this query so the same query is served without a new search
                    cachedSuggestions = query to result
                    suggestionsState.value = result
                    isLoading.value = false
                },
                {
                    suggestionsState.value = emptyList()
                    isLoading.value = false
                },
            )
            // The query typed while this search ran is searched next.
            searchJob?.invokeOnCompletion {
                pendingQuery?.let { next ->
                    pendingQuery = null
                    viewModelScope.launch { search(next) }
                }
            }
        }
    }

    /** At most this many stops between the pick-up and the destination. */
    val taxiSettings = TaxiSettings(decodedArg.maxExtraWaypoints)

    /**
     * _waypoints.size - 1 is 1 for the two default fields, or higher when more places were
     * restored.
     */
    private val selectedIndex = MutableStateFlow(_waypoints.size - 1)

    /** The focused field (the destination as the screen opens), -1 while none is. */
    val selectedIndexState = selectedIndex.asStateFlow()

    /** The route's points, an empty place ([Place.placeId] "") where none is chosen yet. */
    var waypoints: List<Place>
        get() = _waypoints
        set(value) {
            _waypoints = value
        }

    /** The fields of [waypoints], in the same order. */
    val waypointFields: SnapshotStateList<WaypointInput> get() = suggestions

    /**
     * Focusing a field re-runs the search for that field's current text, so the list shows
     * suggestions for the field in focus.
     */
    fun onWaypointFocused(index: Int) {
        selectedIndex.value = index
        debounceMillisState.value = index
        getPlaceSuggestions(suggestions[index].text.text)
    }

    /** Typing in a field clears its chosen place and searches for the text. */
    fun onWaypointTextFieldValue(index: Int, value: TextFieldValue) {
        // Only a text change clears the field's place and starts a search; a cursor or selection
        // move just stores the new value. The key is kept so the field stays the same list item.
        val changed = value.text != suggestions[index].text.text
        suggestions[index] = WaypointInput(suggestions[index].key, value)
        if (changed) {
            waypoints = waypoints.toMutableList().also { it[index] = currentLocation }
            getPlaceSuggestions(value.text)
        }
    }

    /** Adds an empty stop before the destination and focuses it. */
    fun onAddWaypointClick() {
        // suggestions.size - 2 is the number of stops between pick-up and destination: with
        // maxStops 2, four fields block the add, while three fields let a new stop go in at index
        // 2.
        if (suggestions.size - 2 >= taxiSettings.maxStops) return
        val index = suggestions.size - 1
        suggestions.add(index, WaypointInput(text = TextFieldValue("")))
        waypoints = waypoints.toMutableList().also { it.add(index, currentLocation) }
        onWaypointFocused(index)
    }

    /** Removes a stop (never the pick-up); the focus goes to the first empty field, or the destination when none is. */
    fun onRemoveWaypointClick(index: Int) {
        // Nothing is removed when there are fewer than three fields. Removing index 1 from [A, B,
        // C] leaves [A, C], and with no blank field left, the focus goes to index 1.
        if (suggestions.size <= 2 || index == 0) return
        suggestions.removeAt(index)
        waypoints = waypoints.toMutableList().also { it.removeAt(index) }
        onWaypointFocused(waypoints.indexOfFirst { it.placeId.isEmpty() }.takeIf { it >= 0 } ?: waypoints.lastIndex)
    }

    fun onMoveWaypoint(from: Int, to: Int) {
        // Both lists move the same way, so moving 0 to 2 in [A, B, C] gives [B, C, A]. The focus
        // follows the moved field without a new search.
        suggestions.add(to, suggestions.removeAt(from))
        waypoints = waypoints.toMutableList().also { it.add(to, it.removeAt(from)) }
        selectedIndex.value = to
    }

    fun onBackButtonPressed() {
        navigator.navigate(NavigationCommand.PopBackStack("taxiWhereToGoRoute/{argumentPlaceholder}", true))
    }

    /** The place picked on the map fills the field it was picked for. */
    fun onChooseOnMapResult(result: Any) {
        // A result of any other type throws ClassCastException, and the index must be a valid
        // field index.
        val (index, place) = result as TaxiChooseOnMapResult
        waypoints = waypoints.toMutableList().also { it[index] = place }
        suggestions[index] = WaypointInput(suggestions[index].key, TextFieldValue(place.title, TextRange(place.title.length)))
        debounceMillisState.value = waypoints.indexOfFirst { it.placeId.isEmpty() }
    }

    /** While [scope] runs: an empty pick-up becomes the place where the rider stands. */
    fun scope(scope: CoroutineScope) {
        // Waits for the first non-null location before checking the pick-up, so a pick-up chosen
        // while waiting is kept.
        scope.launch {
            val location = locationObserver.location.filterNotNull().first()
            if (_waypoints[0].placeId.isNotEmpty()) return@launch
            val answer = rideRepository.reverseGeocode(LatLng(location.latitude, location.longitude))
            // A reverse-geocode answer without a title leaves the pick-up unchanged; a missing
            // token becomes an empty placeId.
            val title = answer.title ?: return@launch
            waypoints = waypoints.toMutableList().also {
                it[0] = Place(title, Coordinates(location.longitude, location.latitude), answer.token.orEmpty())
            }
            // The field text is set after the place, with the cursor at its end, the same way
            // onChooseOnMapResult fills a field.
            suggestions[0] = WaypointInput(suggestions[0].key, TextFieldValue(title, TextRange(title.length)))
        }
    }
}
