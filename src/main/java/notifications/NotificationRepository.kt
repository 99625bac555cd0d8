package notifications

import kotlinx.coroutines.CoroutineDispatcher
import retry.RetryPolicy

/**
 * The rider's notifications on the back end.
 */
class NotificationRepository(
    val api: NotificationApi,
    val retryPolicy: RetryPolicy,
    val dispatcher: CoroutineDispatcher,
)
