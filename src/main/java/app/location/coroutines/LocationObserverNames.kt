package app.location.coroutines

import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import tormevan.core.location.LocationObserverBase

/*
 * The location observer's members under the names the coroutines of this package use.
 */

/** Whether location is available; null until known. */
internal val LocationObserverBase.availability: StateFlow<Boolean?>
    get() = locationAvailable

/** The same availability, to be written. */
internal val LocationObserverBase.availabilityFlow: MutableStateFlow<Boolean?>
    get() = _locationAvailable

/** A fused client over the observer's context; every client reads the same device position. */
internal val LocationObserverBase.fusedClient: Lazy<FusedLocationProviderClient>
    get() = lazyOf(LocationServices.getFusedLocationProviderClient(context))

/** Hands [location] to the observer; [fromCachedSource] marks a last known location. */
internal fun LocationObserverBase.handleLocation(location: Location, fromCachedSource: Boolean) =
    handleLocation(location, isLastLocation = fromCachedSource)

/** The observer's log. */
internal val LocationObserverBase.Companion.logger: LocationLogger
    get() = LocationLogger

internal object LocationLogger {
    fun info(msg: String) = LocationObserverBase.getLogger().i(msg)
}
