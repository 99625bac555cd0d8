/*
 * Handles each location passed in by LocationObserverBase. While locationEnabled is false, it
 * starts loadAppCoroutine on the IO dispatcher, unless an earlier job is still active.
 */
package tormevan.app.location

import android.location.Location
import app.rider.location.loadAppCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import repository.LocationSource
import tormevan.core.location.LocationObserverBase

class RiderLocationObserver(val locationSource: LocationSource) : LocationObserverBase() {
    override fun handleLocation(
        location: Location,
        freshLocation: Boolean,
    ) {
        super.handleLocation(location, freshLocation)

        if (!locationEnabled) {
            // A null job counts as inactive. For example, a second fix that arrives while the
            // first load runs is dropped, and the next fix after that load finishes launches a new
            // one.
            val activeJob = locationJob?.isActive ?: false
            if (!activeJob) {
                locationJob =
                    CoroutineScope(scope).launch(Dispatchers.IO) {
                        loadAppCoroutine(location)
                    }
            }
        }
    }

    val isLocationEnabled = kotlinx.coroutines.flow.MutableStateFlow(false)
    /**
     * This must stay below isLocationEnabled, because that field is read when this delegate is set
     * up.
     */
    var locationEnabled: Boolean by isLocationEnabled
    var locationJob: Job? = null
}
