package tormevan.app.data.vehicle

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The back end's prices of a vehicle and the details of an add-on. */
interface PricingApi {
    @GET("vehicles/{id}/pricing")
    suspend fun vehiclePricing(@Path("id") vehicleId: Int): VehiclePricing

    /** The add-on for a vehicle model: {"name", "price", "description"}. */
    @GET("addons/{id}")
    suspend fun addon(@Path("id") addonId: Int, @Query("model_id") modelId: Int): Map<String, @JvmSuppressWildcards Any?>
}
