package vehicles

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import tormevan.app.data.vehicle.ParkingPlacesResponse
import tormevan.app.data.vehicle.ReserveVehicleResponse
import tormevan.app.data.vehicle.ReservedVehicleResponse
import tormevan.app.data.vehicle.RideResponse
import tormevan.app.data.vehicle.VehiclesResponse

/**
 * The back end's vehicle endpoints. Empty until a screen calls one; that screen's work declares it
 * here.
 */
interface VehicleApi {
    /** The vehicles around the position, with stations, the rider's rides and reservations. */
    @GET("vehicles")
    suspend fun getVehicles(
        @Query("longitude") longitude: Double?,
        @Query("latitude") latitude: Double?,
        @Query("time") time: Int,
        @Query("region_id") regionId: Int?,
        @Query("zones_hash") zonesHash: String,
    ): VehiclesResponse

    /** The rider's reserved vehicle. */
    @GET("reservation")
    suspend fun getReservation(): ReservedVehicleResponse

    /** The rider's rides in progress ("1,2"). */
    @GET("rides/active")
    suspend fun getRides(@Query("ids") rideIds: String): RideResponse

    /** The region's parking places. */
    @GET("parking")
    suspend fun getParkingPlaces(@Query("region_id") regionId: Int?): ParkingPlacesResponse

    /** Reserves a vehicle ({vehicle_id, longitude, latitude}). */
    @POST("reservation")
    suspend fun reserveVehicle(@Body body: Map<String, @JvmSuppressWildcards Any?>): ReserveVehicleResponse

    /** Cancels the rider's reservation. */
    @DELETE("reservation")
    suspend fun cancelReservation(): Map<String, @JvmSuppressWildcards Any?>
}
