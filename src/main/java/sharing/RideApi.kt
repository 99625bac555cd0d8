package sharing

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import tormevan.app.data.tutorial.TutorialStep
import tormevan.app.data.vehicle.EndRideAnswer
import tormevan.app.data.vehicle.RateRideResponse
import tormevan.app.data.vehicle.StartRideResponse

/** The back end's ride endpoints (sharing rides). A failed request throws app.api.ApiException. */
interface RideApi {
    /** The how-to-ride steps shown before [vehicleId] is unlocked. */
    @GET("rides/tutorial")
    suspend fun tutorial(@Query("vehicle_id") vehicleId: Int): List<TutorialStep>

    /** Starts a ride: {"vehicle_id", "longitude", "latitude", "code", "addon_ids"}. */
    @POST("rides/start")
    suspend fun startRide(@Body body: Map<String, @JvmSuppressWildcards Any?>): StartRideResponse

    /** Ends the rider's ride on the vehicle: {"vehicle_id", "location_time", "longitude", "latitude"}. */
    @POST("rides/end")
    suspend fun endRide(@Body body: Map<String, @JvmSuppressWildcards Any?>): EndRideAnswer

    /** Whether the vehicle may be left where the rider stands ({"is_ready"}). */
    @GET("rides/vehicle-state")
    suspend fun vehicleState(
        @Query("vehicle_id") vehicleId: Int,
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?,
    ): EndRideAnswer

    /** The end-ride photos of the ride on the vehicle: {"vehicle_id", "photos": [Base64 JPEG]}. */
    @POST("rides/photos")
    suspend fun uploadPhotos(@Body body: Map<String, @JvmSuppressWildcards Any?>): Map<String, @JvmSuppressWildcards Any?>

    /** Rates the ended ride [rideId]: {"rate": 1..5, "comment"}. */
    @POST("rides/{id}/rate")
    suspend fun rateRide(@Path("id") rideId: Int, @Body body: Map<String, @JvmSuppressWildcards Any>): RateRideResponse

    /** The checks before a ride on the vehicle with [code] (the vehicle, its flags and message). */
    @GET("vehicles/status")
    suspend fun vehicleStatus(@Query("code") code: String): Map<String, @JvmSuppressWildcards Any?>

    /** The rider's ride under way ({"ride"}: ride_id, vehicle_id, code, seconds, paused, locker_code; null without one). */
    @GET("rides/current")
    suspend fun currentRide(): Map<String, @JvmSuppressWildcards Any?>

    /** Pauses ("pause") or continues ("continue") the ride on the vehicle: {"vehicle_id"}. */
    @POST("rides/{action}")
    suspend fun rideAction(@Path("action") action: String, @Body body: Map<String, @JvmSuppressWildcards Any?>): Map<String, @JvmSuppressWildcards Any?>
}
