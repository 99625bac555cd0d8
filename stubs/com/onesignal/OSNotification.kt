// Stands in for the OneSignal push SDK's notification (com.onesignal:OneSignal).
package com.onesignal

import org.json.JSONObject

/**
 * A push notification: its title, body and the data the sender attached.
 */
class OSNotification(
    val title: String?,
    val body: String?,
    val additionalData: JSONObject?,
)
