package notifications

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The app's side of the rider's notifications, over [repository].
 */
class NotificationService(
    val repository: NotificationRepository,
    val dispatcher: CoroutineDispatcher,
)
