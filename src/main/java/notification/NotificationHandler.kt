package notification

import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal

/**
 * Shows each notification that arrives while the app is in the foreground.
 */
class NotificationHandler : OneSignal.OSNotificationWillShowInForegroundHandler {
    override fun notificationWillShowInForeground(event: OSNotificationReceivedEvent) {
        event.complete(event.notification)
    }
}
