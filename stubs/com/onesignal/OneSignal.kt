// Stands in for the OneSignal push SDK (com.onesignal:OneSignal), whose service isn't reachable here.
package com.onesignal

import android.app.NotificationManager
import android.content.Context

/**
 * Keeps what the app tells the push service: its app id, the device's tags and the handlers for
 * notifications shown in the foreground and opened by the user.
 */
object OneSignal {

    interface OSNotificationOpenedHandler {
        fun notificationOpened(result: OSNotificationOpenedResult)
    }

    interface OSRemoteNotificationReceivedHandler {
        fun remoteNotificationReceived(context: Context?, notificationReceivedEvent: OSNotificationReceivedEvent?)
    }

    interface OSNotificationWillShowInForegroundHandler {
        fun notificationWillShowInForeground(event: OSNotificationReceivedEvent)
    }

    var appContext: Context? = null
        private set
    var appId: String? = null
        private set
    val tags = mutableMapOf<String, String>()
    /** The outcomes sent, in order. */
    val outcomes = mutableListOf<String>()
    var foregroundHandler: OSNotificationWillShowInForegroundHandler? = null
        private set
    var openedHandler: OSNotificationOpenedHandler? = null
        private set

    @JvmStatic
    fun initWithContext(context: Context) {
        appContext = context.applicationContext
    }

    @JvmStatic
    fun setAppId(id: String) {
        appId = id
    }

    @JvmStatic
    fun sendTag(key: String, value: String) {
        tags[key] = value
    }

    @JvmStatic
    fun setNotificationWillShowInForegroundHandler(handler: OSNotificationWillShowInForegroundHandler?) {
        foregroundHandler = handler
    }

    @JvmStatic
    fun setNotificationOpenedHandler(handler: OSNotificationOpenedHandler?) {
        openedHandler = handler
    }

    @JvmStatic
    fun sendOutcome(name: String) {
        outcomes += name
    }

    /** Removes the notifications the app shows from the status bar. */
    @JvmStatic
    fun clearOneSignalNotifications() {
        (appContext?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.cancelAll()
    }
}
