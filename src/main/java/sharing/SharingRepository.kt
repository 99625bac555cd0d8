package sharing

import app.api.ApiException
import kotlinx.coroutines.flow.Flow
import tormevan.app.data.vehicle.EndRide
import tormevan.app.data.vehicle.EndRideAnswer
import tormevan.app.data.vehicle.EndRideResponseError
import vehicle.EndRideResponse
import kotlinx.coroutines.flow.flow
import tormevan.app.data.tutorial.TutorialStep
import tormevan.app.data.vehicle.RateRideResponse
import tormevan.app.data.vehicle.StartRideResponse
import tormevan.app.data.vehicle.Vehicle
import tormevan.app.data.vehicle.VehicleStatusResponse
import tormevan.app.data.vehicle.vehicleStatusResponse
import tormevan.app.data.vehicle.ContinueRideResponseError
import tormevan.app.data.vehicle.ContinueRideResponseSuccess
import api.ContinueRideResponse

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

    suspend fun vehicleState(vehicleId: Int, latitude: Double?, longitude: Double?): EndRideAnswer =
        api.vehicleState(vehicleId, latitude, longitude)

    /** Sends the end-ride [photos] of the ride on [vehicleId] (JPEG files), each Base64 in the body. */
    suspend fun uploadPhotos(vehicleId: Int, photos: List<java.io.File>) {
        api.uploadPhotos(mapOf("vehicle_id" to vehicleId, "photos" to photos.map { java.util.Base64.getEncoder().encodeToString(it.readBytes()) }))
    }

    fun rateRide(rideId: Int, rate: Int, comment: String): Flow<RateRideResponse> = flow {
        emit(api.rateRide(rideId, mapOf("rate" to rate, "comment" to comment)))
    }

    /** The back end's checks before a ride on the vehicle with [code]. */
    suspend fun vehicleStatus(code: String): VehicleStatusResponse {
        val answer = api.vehicleStatus(code)
        val vehicle = answer["vehicle"] as Map<*, *>?
        return vehicleStatusResponse(answer, vehicle?.let { Vehicle((it["id"] as Number).toInt(), it["code"] as String, null) })
    }

    /** The checks before a ride on [vehicleId] that the card starts ([scanCode]: the scanned code, if any). */
    suspend fun startRide(vehicleId: Int, status: String?, long: Double?, lat: Double?, scanCode: String?): VehicleStatusResponse =
        vehicleStatus(scanCode ?: vehicleId.toString())

    /** The rider's ride under way, or null. */
    suspend fun currentRide(): SharingRide? = (api.currentRide()["ride"] as Map<*, *>?)?.let {
        SharingRide((it["vehicle_id"] as Number).toInt(), it["code"] as String, (it["seconds"] as Number).toLong(),
            it["paused"] == true, it["locker_code"] as String?)
    }

    suspend fun pauseRide(vehicleId: Int) {
        api.rideAction("pause", mapOf("vehicle_id" to vehicleId))
    }

    /** Continues the paused ride: a refusal (insufficient funds, or its message) comes back as ContinueRideResponseError. */
    suspend fun continueRide(vehicleId: Int): ContinueRideResponse {
        val answer = api.rideAction("continue", mapOf("vehicle_id" to vehicleId))
        if (answer["continued"] == true) return ContinueRideResponseSuccess
        return ContinueRideResponseError(answer["insufficient_funds"] == true, answer["message"] as String?,
            (answer["required_amount"] as Number?)?.toDouble() ?: 0.0, (answer["balance"] as Number?)?.toDouble() ?: 0.0)
    }
}

/** A ride under way: its vehicle, [seconds] ridden when fetched, whether it is paused, the locker's code. */
data class SharingRide(val vehicleId: Int, val code: String, val seconds: Long, val paused: Boolean, val lockerCode: String?)
