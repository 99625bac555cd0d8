package subscription

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import tormevan.app.data.subscription.Question
import tormevan.app.data.subscription.SubscriptionsResponse

/**
 * The back end's subscription endpoints. A failed request throws app.api.ApiException.
 */
interface SubscriptionApi {
    /** The rider's subscription, or the areas and the plans of [areaId] (all areas' when null). */
    @GET("subscriptions")
    suspend fun getSubscriptions(@Query("area_id") areaId: Int?): SubscriptionsResponse

    /** Buys {"subscription_id"} from the wallet balance; answers the screen's data as it is now. */
    @POST("subscriptions/purchase")
    suspend fun purchase(@Body body: Map<String, Int>): SubscriptionsResponse

    @DELETE("subscriptions/{id}")
    suspend fun cancelSubscription(@Path("id") id: Int): Map<String, Int>

    @GET("subscriptions/faq")
    suspend fun getFaq(): List<Question>
}
