package sharing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import tormevan.app.data.tutorial.TutorialStep
import tormevan.app.data.vehicle.RateRideResponse
import tormevan.app.data.vehicle.StartRideResponse

/** The sharing rides, through the back end's ride endpoints ([RideApi]). */
class SharingRepository(private val api: RideApi) {

    suspend fun tutorial(vehicleId: Int): List<TutorialStep> = api.tutorial(vehicleId)

    /** Starts a ride on [vehicleId] where the rider stands (null when not known). */
    suspend fun startRide(vehicleId: Int, longitude: Double?, latitude: Double?, code: String?, addonIds: List<Int>): StartRideResponse =
        api.startRide(
            mapOf("vehicle_id" to vehicleId, "longitude" to longitude, "latitude" to latitude, "code" to code, "addon_ids" to addonIds),
        )

    fun rateRide(rideId: Int, rate: Int, comment: String): Flow<RateRideResponse> = flow {
        emit(api.rateRide(rideId, mapOf("rate" to rate, "comment" to comment)))
    }
}
