package tormevan.app.data.loyalty

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The back end's loyalty endpoints. A failed request throws app.api.ApiException.
 */
interface LoyaltyApi {
    @GET("loyalty")
    suspend fun getLoyalty(): LoyaltyResponse

    /** Joins level [id]; answers {"message"} to congratulate the rider with. */
    @POST("loyalty/levels/{id}")
    suspend fun setLevel(@Path("id") id: Int): Map<String, String>
}
