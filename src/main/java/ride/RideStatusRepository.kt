package ride

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import tormevan.app.data.vehicle.RateRideResponse

/** The taxi rides' endpoints that the ride screens call. */
interface TaxiRideApi {
    /** Rates the ended taxi ride [rideId]: {"rate": 1..5, "comment"}. */
    @POST("taxi/rides/{id}/rate")
    suspend fun rateRide(@Path("id") rideId: Int, @Body body: Map<String, @JvmSuppressWildcards Any>): RateRideResponse
}

/** The taxi rides, as the rating screen uses them. */
class RideStatusRepository(private val api: TaxiRideApi) {

    fun rateRide(rideId: Int, rate: Int, comment: String): Flow<RateRideResponse> = flow {
        emit(api.rateRide(rideId, mapOf("rate" to rate, "comment" to comment)))
    }
}
