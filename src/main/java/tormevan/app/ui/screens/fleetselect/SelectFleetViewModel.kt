/*
 * Lists the rider's fleets and stores the one tapped as the selected fleet. The view model keeps
 * two flows. fleets stays null until the loader has refreshed the user and copied its fleet list.
 * selectedFleetId is kept in step with the repository's selected fleet by the observer. init
 * launches SelectFleetContainerSuspendLambda in viewModelScope, so that work stops when the view
 * model is cleared. The screen shows a loader while fleets is null and a row per fleet otherwise,
 * and a tap stores the choice before popping this route.
 */
package tormevan.app.ui.screens.fleetselect

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import app.ui.CheckIndicator
import app.ui.LoadingIndicator
import app.ui.MenuRow
import app.ui.localization.localized
import components.TopBar
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import navigation.NavigationCommand
import navigation.Navigator
import tormevan.app.data.user.Fleet
import tormevan.app.data.user.FleetRepository
import tormevan.app.ui.screens.sidebar.SidebarUserRepository
import translation.TranslationRepository

/** The operators the rider may ride with, and the one chosen, kept by [fleetRepository]. */
class SelectFleetViewModel(
    val navigator: Navigator,
    val userRepository: SidebarUserRepository,
    val fleetRepository: FleetRepository,
    val translationRepository: TranslationRepository,
) : ViewModel() {

    /**
     * Null means not loaded yet. If the user is still null after the refresh, this stays null and
     * the screen keeps showing its loader.
     */
    val fleets = MutableStateFlow<List<Fleet>?>(null)
    val selectedFleetId = MutableStateFlow<Int?>(null)

    init {
        // The container's start: the fleet loader and the state observer.
        @Suppress("UNCHECKED_CAST")
        viewModelScope.launch(block = SelectFleetContainerSuspendLambda(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /** Keeps [fleet] as the rider's choice and goes back. */
    fun onFleetClick(fleet: Fleet) {
        viewModelScope.launch {
            // Awaited before navigating, so the choice is stored before the screen leaves.
            fleetRepository.select(fleet)
            navigator.navigate(NavigationCommand.PopBackStack(ROUTE, true))
        }
    }

    fun onBack() = navigator.navigate(NavigationCommand.PopBackStack(ROUTE, true))

    companion object {
        const val ROUTE = "selectFleetRoute"
    }
}

/** Fetches the rider's fleets. */
class SelectFleetFleetsLoader(private val viewModel: SelectFleetViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The refresh is awaited first, so user.value below reflects the refreshed user.
        viewModel.userRepository.refresh()
        viewModel.fleets.value = viewModel.userRepository.user.value?.fleets
    }
}

/** Follows the chosen fleet. */
class SelectFleetStateObserver(private val viewModel: SelectFleetViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Runs for as long as the selected-fleet flow emits, and a missing selection writes null.
        viewModel.fleetRepository.selectedFleet().collect { viewModel.selectedFleetId.value = it?.fleetId }
    }
}

/** The rider's fleets, the chosen one checked; a tap chooses. */
@Composable
fun SelectFleetScreen(viewModel: SelectFleetViewModel = hiltViewModel()) {
    val strings by viewModel.translationRepository.strings().collectAsStateWithLifecycle()
    val fleets by viewModel.fleets.collectAsStateWithLifecycle()
    val selected by viewModel.selectedFleetId.collectAsStateWithLifecycle()
    Column(Modifier.fillMaxSize().background(Color.White)) {
        TopBar(title = strings.localized("menu.fleet"), onBack = viewModel::onBack)
        // Copied to a local so the null check smart-casts. An empty list shows no rows.
        val list = fleets
        if (list == null) LoadingIndicator() else list.forEach { fleet ->
            MenuRow(text = fleet.name, onClick = { viewModel.onFleetClick(fleet) }, trailingContent = { CheckIndicator(fleet.id == selected) })
        }
    }
}
