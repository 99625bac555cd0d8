/*
 * Loads the scheduled rides through the dialog host into one nullable list flow. It also listens
 * on this route's saved state for the cancel dialog's result and drops the cancelled ride from the
 * list. Tapping a ride opens the cancel dialog with that ride's id.
 */
package tormevan.app.ui.screens.taxischeduledrides

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.taxi.TaxiScheduledRideCanceledResult
import dialog.DialogHost
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import navigation.NavigationCommand
import navigation.Navigator
import navigation.routeTo
import results.ResultKey
import results.collectResult
import ride.status.RideRepository
import tormevan.app.data.taxi.ScheduledRide
import tormevan.app.ui.screens.taxicancelbooking.CancelTaxiBookingArgs
import translation.TranslationRepository

/**
 * The rider's scheduled rides (taxiScheduledRidesRoute): null while they load. A ride cancelled in
 * the cancel dialog leaves the list.
 */
class TaxiScheduledRidesViewModel(
    private val navigator: Navigator,
    private val rideRepository: RideRepository,
    dialogHost: DialogHost,
    val translationRepository: TranslationRepository,
) : ViewModel() {

    /**
     * null means the rides are still loading; an empty list means there are none.
     */
    val rides = MutableStateFlow<List<ScheduledRide>?>(null)

    init {
        dialogHost.execute(viewModelScope, request = { rideRepository.scheduledRides() }, onSuccess = { rides.value = it })
        // A null list stays null, so a result that arrives before loading finishes changes
        // nothing. With ids [1, 2, 3] and a result for 2, the list becomes [1, 3].
        collectResult(navigator.savedStateFor(ROUTE), CANCELED, viewModelScope) { result ->
            rides.update { list -> list?.filter { it.rideId != result.rideId } }
        }
    }

    fun onRideClick(rideId: Int?) {
        // A ride with a null id opens nothing.
        rideId?.let { navigator.navigate(routeTo(CancelTaxiBookingArgs(it))) }
    }

    /**
     * Pops this route itself, inclusive.
     */
    fun onClose() = navigator.navigate(NavigationCommand.PopBackStack(ROUTE, true))

    companion object {
        const val ROUTE = "taxiScheduledRidesRoute"
        // Results are read under this key name from the route's saved state.
        private val CANCELED = ResultKey<TaxiScheduledRideCanceledResult>("TaxiCancelScheduledRideResult")
    }
}
