package belmetra

import android.app.PendingIntent
import android.location.Location
import app.location.coroutines.CheckLocationAvailabilityCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import tormevan.core.location.LocationObserverBase

/*
 * The location observer's members under the names the location screen uses.
 */

/**
 * Checks the device's location settings; if they need changing, [onResolution] gets the intent of
 * the system's dialog for it. When they are met, location updates start.
 */
fun LocationObserverBase.checkSettings(onResolution: (PendingIntent) -> Unit, scope: CoroutineScope) {
    scope.launch { CheckLocationAvailabilityCoroutine(this@checkSettings, scope, onResolution).run() }
}

/** Set to true once the user has switched location on through the system's dialog. */
val LocationObserverBase.resolutionAccepted: MutableStateFlow<Boolean?>
    get() = _locationAvailable

/** True once location is available, so that only the first location is awaited; null until known. */
val LocationObserverBase.waitingForLocation: StateFlow<Boolean?>
    get() = locationAvailable

/** The device's locations, the latest known one first. */
val LocationObserverBase.locationFlow: Flow<Location>
    get() = location.filterNotNull()
