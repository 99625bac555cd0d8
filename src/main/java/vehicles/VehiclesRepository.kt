package vehicles

import fetcher.Fetcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.ride.home.RideOperatingState
import reservation.ReservationState
import tormevan.app.data.vehicle.ReserveVehicleResponse
import tormevan.app.data.vehicle.ParkingPlacesResponse
import tormevan.app.data.vehicle.ReservedVehicleResponse
import tormevan.app.data.vehicle.RideResponse
import tormevan.app.data.vehicle.VehiclesResponse

/** The sharing vehicles, rides and reservation from the back end (VehicleApi). */
class VehiclesRepository(private val vehicleApi: VehicleApi) {

    /** Where the vehicles are asked for: the rider's position and time, region and zones hash. */
    data class Params(
        val longitude: Double?,
        val latitude: Double?,
        val time: Int,
        val regionId: Int?,
        val zonesHash: String,
    )

    val reservationState = MutableStateFlow<ReservationState>(ReservationState.Unknown)
    val reservationStateFlow: StateFlow<ReservationState> = reservationState

    /** True while a reservation is being made or cancelled. */
    val reservationPending = MutableStateFlow(false)

    fun isReservationPending(): Boolean = reservationPending.value

    fun vehiclesFetcher(params: suspend () -> Params): Fetcher<VehiclesResponse> = Fetcher {
        val p = params()
        vehicleApi.getVehicles(p.longitude, p.latitude, p.time, p.regionId, p.zonesHash)
    }

    fun reservationFetcher(): Fetcher<ReservedVehicleResponse> = Fetcher { vehicleApi.getReservation() }

    fun rideFetcher(rideIds: List<Int>): Fetcher<RideResponse> = Fetcher { vehicleApi.getRides(rideIds.joinToString(",")) }

    fun parkingPlacesFetcher(regionId: suspend () -> Int?): Fetcher<ParkingPlacesResponse> =
        Fetcher { vehicleApi.getParkingPlaces(regionId()) }

    suspend fun syncReservation(): ReservedVehicleResponse = vehicleApi.getReservation()

    /** The rider's reservation as the home's header counts it down; null without one. */
    val reservedState = MutableStateFlow<RideOperatingState.Reservation?>(null)

    suspend fun reserveVehicle(vehicleId: Int, longitude: Double?, latitude: Double?): ReserveVehicleResponse =
        vehicleApi.reserveVehicle(mapOf("vehicle_id" to vehicleId, "longitude" to longitude, "latitude" to latitude))

    suspend fun cancelReservation() {
        vehicleApi.cancelReservation()
        reservedState.value = null
    }
}
