// Stands in for the OneSignal push SDK's opened-notification result (com.onesignal:OneSignal).
package com.onesignal

/**
 * The notification the user opened.
 */
class OSNotificationOpenedResult(val notification: OSNotification)
