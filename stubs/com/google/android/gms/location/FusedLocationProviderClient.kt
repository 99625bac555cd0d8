// Stands in for Play services location's fused client (com.google.android.gms:play-services-location).
package com.google.android.gms.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Fuses the GPS and network providers of the device's [LocationManager]: the last location is the
 * newest either knows, and updates come from every provider that is switched on.
 */
@SuppressLint("MissingPermission")
class FusedLocationProviderClient internal constructor(context: Context) {

    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /** The listeners registered for each callback, so that [removeLocationUpdates] can drop them. */
    private val listeners = mutableMapOf<LocationCallback, LocationListener>()

    private fun enabledProviders(): List<String> =
        PROVIDERS.filter { manager.allProviders.contains(it) && manager.isProviderEnabled(it) }

    /** The newest location any provider knows; null when there is none or location is off. */
    val lastLocation: Task<Location?>
        get() = Tasks.forResult(
            enabledProviders().mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time },
        )

    /** Available while location is on and at least one provider is enabled. */
    val locationAvailability: Task<LocationAvailability>
        get() = Tasks.forResult(
            LocationAvailability(manager.isLocationEnabled && enabledProviders().isNotEmpty()),
        )

    /**
     * Delivers each location the providers report to [callback] on [looper]. Requesting again with
     * the same callback replaces its earlier request.
     */
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper): Task<Void?> {
        removeLocationUpdates(callback)
        val listener = LocationListener { location -> callback.onLocationResult(LocationResult(listOf(location))) }
        listeners[callback] = listener
        enabledProviders().forEach { provider ->
            manager.requestLocationUpdates(provider, request.intervalMillis, 0f, listener, looper)
        }
        return Tasks.forResult(null)
    }

    fun removeLocationUpdates(callback: LocationCallback): Task<Void?> {
        listeners.remove(callback)?.let { manager.removeUpdates(it) }
        return Tasks.forResult(null)
    }

    private companion object {
        val PROVIDERS = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
    }
}
