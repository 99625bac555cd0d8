package tormevan.app.ui.screens.home.taxi

import com.google.android.gms.maps.model.LatLng
import tormevan.app.data.taxi.Place
import tormevan.app.data.taxi.TaxiClass
import tormevan.app.data.taxi.TaxiRide

/** What the taxi home shows. */
sealed class TaxiHomeUiState {
    /** No route yet: where to go, and the scheduled rides. */
    object Idle : TaxiHomeUiState()

    /** The route with each class's price; [routeRequested] once a ride of it is asked for. */
    data class RoutePreview(
        val waypoints: List<Place>,
        val classes: List<TaxiClass>,
        val route: List<LatLng>,
        @JvmField val routeRequested: Boolean,
    ) : TaxiHomeUiState()

    /** A driver is searched for since [secondsPassed] seconds; one comes in [eta] minutes. */
    data class SearchingForTaxi(
        val secondsPassed: Int,
        val eta: Int?,
        val routePoints: List<LatLng>?,
        val waypoints: List<LatLng>?,
    ) : TaxiHomeUiState()

    /** A driver has the ride. */
    data class DriverAssigned(val ride: TaxiRide) : TaxiHomeUiState()
}
