package stripe

import kotlinx.coroutines.CoroutineDispatcher
import retry.RetryPolicy

/**
 * Card payments through the back end's Stripe endpoints.
 */
class StripeRepository(
    val api: StripeApi,
    val retryPolicy: RetryPolicy,
    val dispatcher: CoroutineDispatcher,
)
