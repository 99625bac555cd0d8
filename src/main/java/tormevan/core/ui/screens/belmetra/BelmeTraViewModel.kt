/*
 * Exposes location state for the screen from two sources. isLocationAvailableState wraps status
 * updates and starts as false. viewState is a StateStore whose start block collects repository
 * availability and feeds each value through LocationAvailabilityCollector into setState.
 */
package tormevan.core.ui.screens.belmetra

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import localization.StringProvider
import locationavailability.LocationRepository
import locationflows.LocationStatusFlow
import locationsource.LocationSource
import ui.BaseViewModel
import ui.StateStore

class BelmeTraViewModel(
    val locationProvider: StringProvider,
    val locationRepository: LocationRepository,
    val locationSource: LocationSource,
) : BaseViewModel<BelmeTraViewModel.BelmeTraViewState>() {

    /**
     * The flow is built on first access. It stays shared for 5000 ms after the last subscriber
     * leaves, so brief gaps such as configuration changes do not restart the source.
     */
    val isLocationAvailableState: StateFlow<Boolean> by lazy {
        LocationStatusFlow(locationSource.statusUpdates()).stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = false,
        )
    }

    val useCurrentLocationKey = "alert_use_current_location"

    override val viewState: StateStore<BelmeTraViewState> = StateStore(
        viewModelScope,
        BelmeTraViewState(),
        { context ->
            CoroutineScope(context).launch {
                observeIsLocationAvailable()
            }
        },
    )

    /**
     * This launches a child coroutine in the scope built from the StateStore's context, so
     * collection follows that scope's lifetime.
     */
    private fun CoroutineScope.observeIsLocationAvailable() {
        launch {
            locationRepository.locationAvailability()
                .collect(LocationAvailabilityCollector(this@BelmeTraViewModel))
        }
    }

    data class BelmeTraViewState(
        val isLocationAvailable: Boolean? = null,
        val dialog: Any? = null,
    ) : StateStore.ViewState
}
