package paymentmethods

import kotlinx.coroutines.CoroutineDispatcher
import retry.RetryPolicy

/**
 * The rider's payment methods on the back end.
 */
class PaymentMethodRepository(
    val api: PaymentMethodApi,
    val retryPolicy: RetryPolicy,
    val dispatcher: CoroutineDispatcher,
)
