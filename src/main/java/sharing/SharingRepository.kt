package sharing

import app.api.ApiException
import kotlinx.coroutines.flow.Flow
import tormevan.app.data.vehicle.EndRide
import tormevan.app.data.vehicle.EndRideResponseError
import vehicle.EndRideResponse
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

    /**
     * Ends the ride on [vehicleId] at the position given ([locationTime]: its fix's time, in seconds);
     * a refusal comes back as EndRideResponseError (retryable when the vehicle didn't answer).
     */
    suspend fun endRide(vehicleId: Int, locationTime: Int, longitude: Double?, latitude: Double?): EndRideResponse =
        try {
            val answer = api.endRide(
                mapOf("vehicle_id" to vehicleId, "location_time" to locationTime, "longitude" to longitude, "latitude" to latitude),
            )
            EndRide(answer.ride_id, answer.total_paid, answer.payment_info)
        } catch (e: ApiException) {
            EndRideResponseError(e.body.code == "vehicle_offline", e.body.message)
        }

    suspend fun vehicleState(vehicleId: Int, latitude: Double?, longitude: Double?): Boolean =
        api.vehicleState(vehicleId, latitude, longitude).is_ready == true

    fun rateRide(rideId: Int, rate: Int, comment: String): Flow<RateRideResponse> = flow {
        emit(api.rateRide(rideId, mapOf("rate" to rate, "comment" to comment)))
    }
}
