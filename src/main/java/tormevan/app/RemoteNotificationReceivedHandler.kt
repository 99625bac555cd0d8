package tormevan.app

import android.content.Context

import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal

/**
 * OneSignal calls this for each remote notification it receives; the context is not read here.
 */
class RemoteNotificationReceivedHandler : OneSignal.OSRemoteNotificationReceivedHandler {
    /**
     * Both arguments are nullable and may arrive as null. The notification is shown as it came.
     */
    override fun remoteNotificationReceived(context: Context?, notificationReceivedEvent: OSNotificationReceivedEvent?) {
        notificationReceivedEvent?.complete(notificationReceivedEvent.notification)
    }
}
