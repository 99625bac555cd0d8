package tormevan.app.data.taxi

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonClass
import java.io.Serializable
import ride.status.RideMarker
import ride.status.RideStatus
import tormevan.core.data.map.Coordinates

/** A point of the route: a chosen place, or an empty one ([placeId] "") still to be chosen. */
data class Place(
    val title: String,
    val coordinates: Coordinates,
    val placeId: String,
    val category: String? = null,
) : Serializable {
    constructor(description: String, longitude: Double, latitude: Double, placeId: String) :
        this(description, Coordinates(longitude, latitude), placeId)

    val description: String get() = title

    fun toLatLng() = LatLng(coordinates.latitude, coordinates.longitude)
}

/** A place the search found for the typed text. */
@JsonClass(generateAdapter = true)
data class PlaceSuggestion(
    val title: String,
    val subtitle: String,
    val placeId: String,
    val category: String?,
    val coordinates: Coordinates,
)

/** The places the search found ("suggestions"). */
@JsonClass(generateAdapter = true)
data class PlaceSuggestionsResponse(val places: List<PlaceSuggestion> = emptyList())

/** A named point of a ride. */
@JsonClass(generateAdapter = true)
data class RidePlace(val title: String, val coordinates: Coordinates)

/** A car class with its price for the route. */
data class TaxiClass(val id: Int, val title: String, val seats: Int, val price: String)

/** The classes with their prices, and the route's points ([latitude, longitude]). */
data class TaxiClassesResponseSuccess(val classes: List<TaxiClass>, val area: List<List<Double>>)

/** A ride requested: searching for a driver now, or scheduled. */
data class TaxiRequestRideResponseSuccess(val id: Int, val isScheduled: Boolean) : RideMarker

/** A ride refused: [code] tells the app where to send the rider. */
data class TaxiRequestRideResponseError(
    val code: String,
    val title: String?,
    val message: String?,
    val details: String? = null,
    val selectedPaymentMethod: Any? = null,
) : RideMarker

/** The answer to cancelling a scheduled ride: [code] 1 when it went. */
class TaxiCancelScheduledRideResponse(@JvmField val code: Int, @JvmField val message: String?)

/** The driver assigned to a ride, with the car. */
data class Driver(
    val name: String,
    val phone: String,
    val photo: String?,
    val carModel: String,
    val carPlate: String,
    val carColor: String,
)

/** One labelled line of the driver info screen. */
data class InfoItem(val label: String, val value: String)

data class DriverInfo(val items: List<InfoItem>)

/** The rider's taxi ride in progress. */
data class TaxiRide(
    val id: Int,
    val status: RideStatus,
    val secondsPassed: Int,
    val eta: Int,
    val pickup: String,
    val dropoff: String,
    val route: List<LatLng>,
    val driver: Driver?,
)

/** The place picked on the home's map for the route point at [index]. */
data class TaxiChooseOnMapResult(val index: Int, val place: Place) : Serializable
