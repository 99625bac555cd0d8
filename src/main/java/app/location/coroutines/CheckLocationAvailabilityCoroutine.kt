/*
 * Checks whether the device's location settings can serve a high-accuracy request, then sets the
 * observer's availability to match. run suspends on the settings client's check. On success it
 * marks availability true and starts location updates in the given scope. On any exception it
 * marks availability false. For a resolvable failure, the resolution PendingIntent goes to
 * onResult if that callback is set, and otherwise into the observer's locationSettingsResolution
 * slot.
 */
package app.location.coroutines

import android.app.PendingIntent
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await
import tormevan.core.location.LocationObserverBase

internal class CheckLocationAvailabilityCoroutine(
    private val observer: LocationObserverBase,
    private val state: CoroutineScope,
    private val onResult: ((PendingIntent) -> Unit)?
) {

    suspend fun run() {
        try {
            // The settings are checked against high accuracy with a 1 millisecond interval and a
            // wait for an accurate fix.
            val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1)
                .setWaitForAccurateLocation(true)
                .build()
            val builder = LocationSettingsRequest.Builder()
                .addLocationRequest(request)
                .setAlwaysShow(true)
            LocationServices
                .getSettingsClient(observer.context)
                .checkLocationSettings(builder.build())
                .await()
            val isLocationAvailable = observer.availability.value
            // Null and false both count as unavailable here.
            if (isLocationAvailable != true) {
                LocationObserverBase.logger.info(msg = "checkLocationSettings | isLocationAvailable = true")
                observer.availabilityFlow.value = true
            }
            observer.startLocationUpdates(state)
        } catch (e: Exception) {
            LocationObserverBase.logger.info(msg = "checkLocationSettings | isLocationAvailable = false")
            observer.availabilityFlow.value = false
            // Hand the resolution intent to the caller, or keep the first one for later.
            if (e is ResolvableApiException) {
                // When onResult is non-null its invoke returns Unit, so the elvis branch runs only
                // when no callback was supplied.
                onResult?.invoke(e.status.resolution!!)
                    ?: observer.locationSettingsResolution.run {
                        // Only the first pending resolution is kept; later ones are dropped while
                        // the slot is non-null.
                        if (value == null)
                            value = e.status.resolution
                    }
            }
        }
    }
}
