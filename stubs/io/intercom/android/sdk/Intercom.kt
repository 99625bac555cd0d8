// Stands in for the Intercom chat SDK (io.intercom.android:intercom-sdk), whose service isn't reachable here.
package io.intercom.android.sdk

/** The chat client: it keeps how often its messenger was asked to show. */
class Intercom private constructor() {

    var messengerShown = 0
        private set

    fun displayMessenger() {
        messengerShown++
    }

    companion object {
        private val client = Intercom()

        @JvmStatic
        fun client(): Intercom = client
    }
}
