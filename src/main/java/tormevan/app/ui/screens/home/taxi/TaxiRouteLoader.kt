package tormevan.app.ui.screens.home.taxi

import dialog.DialogHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import ride.status.RideRepository
import tormevan.app.data.taxi.Place
import tormevan.app.data.taxi.TaxiClassesResponseSuccess

/** Loads the classes and prices of a route; a failure opens the error dialog with a retry. */
class TaxiRouteLoader(private val rideRepository: RideRepository, private val dialogHost: DialogHost) {
    /** The route's points, once its classes are loaded. */
    @JvmField val waypointsFlow = MutableStateFlow<List<Place>?>(null)
    val classesFlow = MutableStateFlow<TaxiClassesResponseSuccess?>(null)

    fun loadRoute(scope: CoroutineScope, waypoints: List<Place>, onSuccess: () -> Unit, onFail: () -> Unit): Job =
        dialogHost.execute(
            scope,
            request = { rideRepository.taxiClasses(waypoints) },
            onSuccess = {
                waypointsFlow.value = waypoints
                classesFlow.value = it
                onSuccess()
            },
            onError = {
                onFail()
                false
            },
        )

    fun clear() {
        waypointsFlow.value = null
        classesFlow.value = null
    }
}

/** Confirms the route the where-to-go screen made: its prices load, then the screen closes. */
class WaypointsConfirmer(private val routeLoader: TaxiRouteLoader) {
    fun confirm(coroutineScope: CoroutineScope, waypoints: List<Place>, navigateToRoute: () -> Unit, onFailed: () -> Unit) {
        routeLoader.loadRoute(coroutineScope, waypoints, navigateToRoute, onFailed)
    }
}
