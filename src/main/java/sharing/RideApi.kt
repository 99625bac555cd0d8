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

    /** Rates the ended ride [rideId]: {"rate": 1..5, "comment"}. */
    @POST("rides/{id}/rate")
    suspend fun rateRide(@Path("id") rideId: Int, @Body body: Map<String, @JvmSuppressWildcards Any>): RateRideResponse
}
