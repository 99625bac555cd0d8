/*
 * Declares the rental back end calls for Retrofit. Every answer is an untyped JSON map that
 * RentalRepository and RentalVehicleRepository turn into app models.
 */
package rental

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The back end's car rental: zones, free cars, model prices, bookings and the rented car. */
interface RentalApi {
    @GET("rental/zones")
    suspend fun getZones(): List<Map<String, @JvmSuppressWildcards Any?>>

    /**
     * The zone, company and time window go as query parameters. start and end are sent exactly as
     * the caller formatted them.
     */
    @GET("rental/cars")
    suspend fun getAvailableCars(
        @Query("zone_id") zoneId: Int,
        @Query("company_id") companyId: Int,
        @Query("start") start: String,
        @Query("end") end: String,
    ): Map<String, @JvmSuppressWildcards Any?>

    @POST("rental/model")
    suspend fun getModelDetails(@Body body: Map<String, @JvmSuppressWildcards Any?>): Map<String, @JvmSuppressWildcards Any?>

    @GET("rental/active")
    suspend fun getActiveRental(): Map<String, @JvmSuppressWildcards Any?>

    @POST("rental/bookings")
    suspend fun bookVehicle(@Body body: Map<String, @JvmSuppressWildcards Any?>): Map<String, @JvmSuppressWildcards Any?>

    /**
     * The booking id goes into the URL path, and no body is sent.
     */
    @DELETE("rental/bookings/{id}")
    suspend fun cancelBooking(@Path("id") id: Int): Map<String, @JvmSuppressWildcards Any?>

    @POST("rental/start/{id}")
    suspend fun startRental(@Path("id") id: Int, @Body body: Map<String, @JvmSuppressWildcards Any?>): Map<String, @JvmSuppressWildcards Any?>

    /**
     * action is a path segment. The repositories in this document send "ring", "unlock" and
     * "lock".
     */
    @POST("rental/vehicles/{id}/{action}")
    suspend fun vehicleAction(@Path("id") vehicleId: Int, @Path("action") action: String): Map<String, @JvmSuppressWildcards Any?>
}
