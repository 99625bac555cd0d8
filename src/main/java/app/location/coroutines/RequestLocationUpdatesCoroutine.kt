/*
 * Reads the fused client's last known location once and, if there is one, passes it to the
 * observer flagged as cached.
 */
package app.location.coroutines

import kotlinx.coroutines.tasks.await
import tormevan.core.location.LocationObserverBase

internal class RequestLocationUpdatesCoroutine(
    private val observer: LocationObserverBase
) {

    suspend fun run() {
        observer.fusedClient.value.lastLocation.await()
            ?.let { observer.handleLocation(it, fromCachedSource = true) }
    }
}
