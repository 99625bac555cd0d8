package ride.status

import kotlin.coroutines.Continuation
import tormevan.app.data.taxi.TaxiRide

/** Fetches ride [rideId] while it is the rider's ride in progress; null once it is over. */
class RideLoader(
    private val rideRepository: RideRepository,
    private val rideId: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend () -> TaxiRide? {
    override suspend fun invoke(): TaxiRide? = rideRepository.currentRide()?.takeIf { it.id == rideId }
}

/** Fetches the driver and car lines of a ride. */
class DriverLoader(
    private val rideRepository: RideRepository,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (TaxiRide) -> tormevan.app.data.taxi.DriverInfo {
    override suspend fun invoke(ride: TaxiRide) = rideRepository.driverInfo(ride.id)
}
