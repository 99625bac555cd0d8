package stripe

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retry.RetryPolicy
import tormevan.app.data.payment.ChargeResponse

/**
 * Card payments through the back end's Stripe endpoints.
 */
class StripeRepository(
    val api: StripeApi,
    val retryPolicy: RetryPolicy,
    val dispatcher: CoroutineDispatcher,
) {
    /** Charges [amount] (minor units) to the payment method Stripe's sheet gave. */
    suspend fun charge(paymentMethodId: String, amount: Long): ChargeResponse =
        withContext(dispatcher) { api.charge(mapOf("payment_method" to paymentMethodId, "amount" to amount)) }
}
