// Stands in for the OneSignal push SDK's received-notification event (com.onesignal:OneSignal).
package com.onesignal

/**
 * A notification that arrived while the app is in the foreground. [complete] with the
 * notification shows it; with null it is dropped.
 */
class OSNotificationReceivedEvent(val notification: OSNotification) {

    /** What was decided: the notification to show, or null to show none. */
    var shown: OSNotification? = null
        private set

    fun complete(notification: OSNotification?) {
        shown = notification
    }
}
