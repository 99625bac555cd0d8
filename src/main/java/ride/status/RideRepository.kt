/*
 * Turns the taxi endpoints' untyped JSON maps into the app's taxi types by reading each field by
 * name and casting it, so a missing or mistyped field throws from the cast. Calls whose answers
 * are already typed pass straight through. Only currentRide and cancelRide write atomState: a
 * fetch stores what it found, null included, and a successful cancel clears it.
 */
package ride.status

import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.MutableStateFlow
import tormevan.app.data.taxi.Driver
import tormevan.app.data.taxi.DriverInfo
import tormevan.app.data.taxi.InfoItem
import tormevan.app.data.taxi.Place
import tormevan.app.data.taxi.PlaceSuggestion
import tormevan.app.data.taxi.TaxiCancelScheduledRideResponse
import tormevan.app.data.taxi.TaxiClass
import tormevan.app.data.taxi.TaxiClassesResponseSuccess
import tormevan.app.data.taxi.TaxiRequestRideResponseError
import tormevan.app.data.taxi.TaxiRequestRideResponseSuccess
import tormevan.app.data.taxi.TaxiRide

/**
 * The rider's taxi rides on the back end. [atomState] holds the ride in progress as last fetched
 * ([currentRide]); null without one.
 */
@Suppress("UNCHECKED_CAST")
class RideRepository(private val api: TaxiApi) {

    val atomState = MutableStateFlow<TaxiRide?>(null)

    suspend fun searchPlaces(query: String): List<PlaceSuggestion> = api.searchPlaces(query).places

    suspend fun reverseGeocode(location: LatLng) = api.reverseGeocode(location.latitude, location.longitude)

    /**
     * Numbers arrive as Number and are narrowed; the route stays as raw pairs, so [[41.7, 44.8]]
     * becomes listOf(listOf(41.7, 44.8)).
     */
    suspend fun taxiClasses(waypoints: List<Place>): TaxiClassesResponseSuccess {
        val answer = api.taxiClasses(mapOf("waypoints" to points(waypoints)))
        return TaxiClassesResponseSuccess(
            (answer["classes"] as List<Map<String, Any?>>).map {
                TaxiClass((it["id"] as Number).toInt(), it["title"] as String, (it["seats"] as Number).toInt(), it["price"] as String)
            },
            (answer["route"] as List<List<Number>>).map { point -> point.map { it.toDouble() } },
        )
    }

    /** A ride of [classId] along [waypoints], now or at the [date] and [time] of the wheel. */
    suspend fun requestRide(classId: Int, waypoints: List<Place>, date: String?, time: String?): RideMarker {
        // With date and time null the ride is for now, but both keys are still put in the body.
        val answer = api.requestRide(
            mapOf("class_id" to classId, "waypoints" to points(waypoints), "scheduled_date" to date, "scheduled_time" to time),
        )
        // Only a JSON true counts as success; false or a missing flag takes the error branch,
        // which needs a string code.
        return if (answer["success"] == true) {
            TaxiRequestRideResponseSuccess((answer["ride_id"] as Number).toInt(), answer["is_scheduled"] == true)
        } else {
            TaxiRequestRideResponseError(answer["code"] as String, answer["title"] as String?, answer["message"] as String?)
        }
    }

    suspend fun currentRide(): TaxiRide? {
        // A null or absent "ride" means there is no ride in progress, and the result is null.
        val ride = api.currentRide()["ride"] as Map<String, Any?>?
        val driver = ride?.get("driver") as Map<String, Any?>?
        return ride?.let {
            // The status string must equal one RideStatus value, or first throws
            // NoSuchElementException; each route pair's first two numbers become a LatLng, and a
            // ride without a driver gets a null Driver.
            TaxiRide(
                (it["id"] as Number).toInt(),
                RideStatus.values().first { status -> status.value == it["status"] },
                (it["seconds_passed"] as Number).toInt(),
                (it["eta"] as Number).toInt(),
                it["pickup"] as String,
                it["dropoff"] as String,
                (it["route"] as List<List<Number>>).map { (lat, lng) -> LatLng(lat.toDouble(), lng.toDouble()) },
                driver?.let { d ->
                    Driver(
                        d["name"] as String, d["phone"] as String, d["photo"] as String?,
                        d["car_model"] as String, d["car_plate"] as String, d["car_color"] as String,
                    )
                },
            )
        }.also { atomState.value = it }
    }

    /**
     * atomState is cleared only after the cancel request returns; if the request throws, the
     * cached ride stays.
     */
    suspend fun cancelRide(rideId: Int) {
        api.cancelRide(rideId)
        atomState.value = null
    }

    /**
     * The items keep the back end's order, and each one needs a string label and value.
     */
    suspend fun driverInfo(rideId: Int) = DriverInfo(
        (api.driverInfo(rideId)["items"] as List<Map<String, Any?>>).map { InfoItem(it["label"] as String, it["value"] as String) },
    )

    suspend fun scheduleData() = api.scheduleData()

    suspend fun scheduledRides() = api.scheduledRides()

    /**
     * code arrives as a JSON number, so 1 and 1.0 both give 1, the value the endpoint sends for a
     * cancelled ride.
     */
    suspend fun cancelScheduledRide(rideId: Int): TaxiCancelScheduledRideResponse {
        val answer = api.cancelScheduledRide(rideId)
        return TaxiCancelScheduledRideResponse((answer["code"] as Number).toInt(), answer["message"] as String?)
    }

    /**
     * Each place becomes a {"latitude", "longitude"} map from its coordinates, in waypoint order;
     * this is the body shape both taxiClasses and requestRide send.
     */
    private fun points(waypoints: List<Place>) =
        waypoints.map { mapOf("latitude" to it.coordinates.latitude, "longitude" to it.coordinates.longitude) }
}
