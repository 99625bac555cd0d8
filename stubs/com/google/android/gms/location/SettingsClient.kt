// Stands in for Play services location's settings client (com.google.android.gms:play-services-location).
package com.google.android.gms.location

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Checks the device's location settings: location must be on, with the GPS provider for a
 * high-accuracy request and any provider otherwise. When they fall short the task fails with a
 * [ResolvableApiException] whose resolution opens the system's location settings.
 */
class SettingsClient internal constructor(private val context: Context) {

    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private fun enabled(provider: String) =
        manager.allProviders.contains(provider) && manager.isProviderEnabled(provider)

    fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> {
        val needsGps = request.locationRequests.any { it.priority == Priority.PRIORITY_HIGH_ACCURACY }
        val met = manager.isLocationEnabled && if (needsGps) {
            enabled(LocationManager.GPS_PROVIDER)
        } else {
            enabled(LocationManager.GPS_PROVIDER) || enabled(LocationManager.NETWORK_PROVIDER)
        }
        if (met) return Tasks.forResult(LocationSettingsResponse())
        val settings = PendingIntent.getActivity(
            context,
            0,
            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
            PendingIntent.FLAG_IMMUTABLE,
        )
        val status = Status(CommonStatusCodes.RESOLUTION_REQUIRED, "Location settings are off.", settings)
        return Tasks.forException(ResolvableApiException(status))
    }
}
