package promo

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retry.RetryPolicy

/**
 * Promo codes on the payments back end.
 */
class PaymentRepository(
    val api: PromoApi,
    val retryPolicy: RetryPolicy,
    val dispatcher: CoroutineDispatcher,
) {
    /** Redeems [code]; answers the back end's message about what the rider got. */
    suspend fun redeemPromoCode(code: String): String =
        withContext(dispatcher) { api.redeem(mapOf("code" to code)).getValue("message") }

    /** The rider's own code and the link that goes with it when it is shared. */
    suspend fun referralCode(): Map<String, String> = withContext(dispatcher) { api.referralCode() }
}
