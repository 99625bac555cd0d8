// Stands in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), whose reports go to Google's servers.
package com.google.firebase.crashlytics

import android.util.Log

/**
 * Reports non-fatal exceptions: here they go to the device log under the tag "Crashlytics".
 */
class FirebaseCrashlytics private constructor() {

    fun recordException(throwable: Throwable) {
        Log.e(TAG, "Non-fatal exception", throwable)
    }

    companion object {
        private const val TAG = "Crashlytics"
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
