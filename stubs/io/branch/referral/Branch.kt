// Stands in for the Branch deep-link SDK (io.branch.sdk.android:library), whose service isn't reachable here.
package io.branch.referral

import android.content.Context

/**
 * The app's one Branch instance, made on the first call for the application.
 */
class Branch private constructor(val context: Context) {

    companion object {
        private var instance: Branch? = null

        @JvmStatic
        @Synchronized
        fun getAutoInstance(context: Context): Branch =
            instance ?: Branch(context.applicationContext).also { instance = it }
    }
}
