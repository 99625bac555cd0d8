package promo

import kotlinx.coroutines.CoroutineDispatcher
import retry.RetryPolicy

/**
 * Promo codes on the payments back end.
 */
class PaymentRepository(
    val api: PromoApi,
    val retryPolicy: RetryPolicy,
    val dispatcher: CoroutineDispatcher,
)
