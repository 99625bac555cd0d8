package promo

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The back end's promo code endpoints, on the payments base URL. A failed request throws
 * app.api.ApiException.
 */
interface PromoApi {
    /** Redeems {"code"}; answers {"message"} telling what the rider got. */
    @POST("promo-codes")
    suspend fun redeem(@Body body: Map<String, String>): Map<String, String>

    /** The rider's own code to invite friends with: {"code", "link"}. */
    @GET("promo-codes/referral")
    suspend fun referralCode(): Map<String, String>
}
