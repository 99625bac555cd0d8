// Stands in for Play services' availability check (com.google.android.gms:play-services-base), which needs the Play services app that isn't on this device.
package com.google.android.gms.common

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

/**
 * Answers whether Play services can be used with the result code the system property
 * `play.services.result` holds (a ConnectionResult code), ConnectionResult.SUCCESS when unset.
 */
class GoogleApiAvailability private constructor() {

    fun isGooglePlayServicesAvailable(context: Context): Int =
        System.getProperty(RESULT_PROPERTY)?.toInt() ?: ConnectionResult.SUCCESS

    /**
     * The dialog that tells the user what keeps Play services from working; null for a code that
     * needs no dialog. Cancelling it goes to [cancelListener].
     */
    fun getErrorDialog(activity: Activity, errorCode: Int, requestCode: Int, cancelListener: DialogInterface.OnCancelListener?): Dialog? {
        val message = when (errorCode) {
            ConnectionResult.SERVICE_MISSING -> "This app needs Google Play services, which are missing from your device."
            ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED -> "This app won't run unless you update Google Play services."
            ConnectionResult.SERVICE_DISABLED -> "This app won't run unless you enable Google Play services."
            ConnectionResult.SERVICE_INVALID -> "Google Play services on your device are not genuine."
            else -> return null
        }
        return AlertDialog.Builder(activity)
            .setMessage(message)
            .setOnCancelListener(cancelListener)
            .create()
    }

    companion object {
        const val RESULT_PROPERTY = "play.services.result"

        private val instance = GoogleApiAvailability()

        @JvmStatic
        fun getInstance(): GoogleApiAvailability = instance
    }
}
