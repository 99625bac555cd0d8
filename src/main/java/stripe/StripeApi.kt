package stripe

import retrofit2.http.Body
import retrofit2.http.POST
import tormevan.app.data.payment.ChargeResponse

/**
 * The back end's Stripe payment endpoints.
 */
interface StripeApi {
    /** Charges [body]'s "amount" (minor units) to the Stripe payment method "payment_method". */
    @POST("stripe/charge")
    suspend fun charge(@Body body: Map<String, @JvmSuppressWildcards Any>): ChargeResponse
}
