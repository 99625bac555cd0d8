package rideinfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import tormevan.app.data.taxi.DriverInfo
import tormevan.app.data.taxi.TaxiRide

/**
 * The driver info of a ride: the ride is fetched, then its driver; again each time the ride in
 * progress ([rideState]) changes its status; nothing once the ride is over.
 */
class DriverInfoSource(
    private val loadRide: suspend () -> TaxiRide?,
    rideState: StateFlow<TaxiRide?>,
    private val loadDriver: suspend (TaxiRide) -> DriverInfo,
) {
    val flow: Flow<DriverInfo> = rideState.map { it?.status }.distinctUntilChanged().mapNotNull { loadRide()?.let { loadDriver(it) } }
}
