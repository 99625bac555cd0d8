package locationavailability

import kotlinx.coroutines.flow.StateFlow
import location.LocationObserver

/** Whether the device can deliver locations, as the location observer knows it. */
class LocationRepository(private val observer: LocationObserver) {
    /** null until known. */
    fun locationAvailability(): StateFlow<Boolean?> = observer.locationAvailable
}
