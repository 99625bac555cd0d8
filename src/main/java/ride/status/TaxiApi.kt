package ride.status

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import tormevan.app.data.taxi.PlaceSuggestionsResponse
import tormevan.app.data.taxi.ReverseGeocodeResponse
import tormevan.app.data.taxi.ScheduledData
import tormevan.app.data.taxi.ScheduledRide

/**
 * The back end's taxi endpoints: places, prices per class, rides and scheduled rides. A failed
 * request throws app.api.ApiException.
 */
interface TaxiApi {
    /** {"suggestions": [{title, subtitle, place_id, category, coordinates}]} for 3 characters or more. */
    @GET("taxi/places")
    suspend fun searchPlaces(@Query("query") query: String): PlaceSuggestionsResponse

    @GET("taxi/geocode")
    suspend fun reverseGeocode(@Query("latitude") latitude: Double, @Query("longitude") longitude: Double): ReverseGeocodeResponse

    /** {"waypoints": [{latitude, longitude}]} → {"classes": [{id, title, seats, price}], "route": [[lat, lng]]}. */
    @POST("taxi/classes")
    suspend fun taxiClasses(@Body body: Map<String, @JvmSuppressWildcards Any?>): Map<String, @JvmSuppressWildcards Any?>

    /**
     * {"class_id", "waypoints", "scheduled_date", "scheduled_time"} → {"success": true, "ride_id",
     * "is_scheduled"} or {"success": false, "code", "title", "message"}.
     */
    @POST("taxi/rides")
    suspend fun requestRide(@Body body: Map<String, @JvmSuppressWildcards Any?>): Map<String, @JvmSuppressWildcards Any?>

    /** {"ride": the ride in progress (id, status, seconds_passed, eta, pickup, dropoff, route, driver) or null}. */
    @GET("taxi/rides/current")
    suspend fun currentRide(): Map<String, @JvmSuppressWildcards Any?>

    @POST("taxi/rides/{id}/cancel")
    suspend fun cancelRide(@Path("id") rideId: Int): Map<String, @JvmSuppressWildcards Any?>

    /** {"items": [{label, value}]}: the driver and the car. */
    @GET("taxi/rides/{id}/driver")
    suspend fun driverInfo(@Path("id") rideId: Int): Map<String, @JvmSuppressWildcards Any?>

    /** The dates and times a ride may be scheduled at. */
    @GET("taxi/schedule")
    suspend fun scheduleData(): ScheduledData

    @GET("taxi/scheduled")
    suspend fun scheduledRides(): List<ScheduledRide>

    /** {"code": 1 when cancelled, "message"}. */
    @POST("taxi/scheduled/{id}/cancel")
    suspend fun cancelScheduledRide(@Path("id") rideId: Int): Map<String, @JvmSuppressWildcards Any?>
}
