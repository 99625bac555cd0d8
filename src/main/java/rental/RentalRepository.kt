/*
 * Turns the raw rental maps from RentalApi into app models. RentalRepository covers zones, cars,
 * prices and bookings, and RentalVehicleRepository covers the rented car. Both parse through the
 * companion's cast helpers. getZones also writes each fetched list into a shared
 * RentalZoneRepository state.
 */
package rental

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import repository.RemoteCall
import tormevan.app.data.map.ZoneEntity
import tormevan.app.data.rent.AvailableCars
import tormevan.app.data.rent.ModelDetails
import tormevan.app.data.rent.ModelDetailsBody
import tormevan.app.data.rent.Rental
import tormevan.app.data.rent.RentalOption
import tormevan.app.data.rent.RentalVehicle
import tormevan.app.data.rent.RentVehicleModel
import tormevan.app.data.vehicle.Vehicle
import tormevan.app.data.vehicle.VehicleStatusResponse
import tormevan.app.data.vehicle.vehicleStatusResponse
import tormevan.core.data.map.Coordinates

/** The rental zones the app knows, kept as the last fetch left them. */
class RentalZoneRepository {
    /**
     * Starts empty and only changes when a getZones flow is collected. Readers before the first
     * fetch see an empty list.
     */
    val zones: MutableStateFlow<List<ZoneEntity>> = MutableStateFlow(emptyList())
}

/** Car rental against the back end: zones, free cars, model prices and the rider's booking. */
class RentalRepository(private val api: RentalApi) {

    /**
     * Each RentalRepository creates its own zone store, so the zones are shared only through this
     * instance.
     */
    val zoneRepository = RentalZoneRepository()

    /** Fetches the rental zones on each collection and keeps them in [zoneRepository]. */
    fun getZones(): Flow<List<ZoneEntity>> = flow {
        // Every field is cast directly. A missing or differently typed field throws during
        // collection instead of being skipped. Numbers go through int() because untyped JSON
        // numbers arrive as doubles.
        val zones = api.getZones().map { zone ->
            ZoneEntity(int(zone["id"]), zone["type"] as String, zone["name"] as String,
                (zone["return_zone_ids"] as List<*>).map(::int), int(zone["company_id"]),
                zone["latitude"] as Double, zone["longitude"] as Double)
        }
        // The store is written before emit, so it already holds the new list when the collector
        // receives it.
        zoneRepository.zones.value = zones
        emit(zones)
    }

    fun getAvailableCars(zoneId: Int, companyId: Int, start: String, end: String): RemoteCall<AvailableCars> =
        RemoteCall {
            // The request runs only inside the RemoteCall block, so it happens when that call
            // runs, not when this method is called.
            val answer = api.getAvailableCars(zoneId, companyId, start, end)
            AvailableCars(answer["title"] as String, (answer["vehicles"] as List<*>).map { model(it as Map<*, *>) })
        }

    fun getModelDetails(body: () -> ModelDetailsBody): RemoteCall<ModelDetails> = RemoteCall {
        // The body lambda is evaluated inside the call. The request therefore uses the values
        // current when the call runs.
        val request = body()
        val answer = api.getModelDetails(mapOf(
            "zone_no" to request.zoneNo, "company_no" to request.companyNo, "pickup_date" to request.pickupDate,
            "return_date" to request.returnDate, "back_rental_id" to request.backRentalId,
            "options" to request.options, "active_ride_id" to request.activeRideId))
        ModelDetails(int(answer["id"]), answer["name"] as String, answer["image_url"] as String, answer["price"] as String,
            (answer["options"] as List<*>).map { option ->
                option as Map<*, *>
                // Price is kept as text through toString, so a JSON 12.5 becomes "12.5". selected
                // counts only when it is exactly true, so null or missing gives false.
                RentalOption(int(option["id"]), option["label"] as String, option["price"].toString(), option["selected"] == true)
            })
    }

    /**
     * The body keys here are camelCase, while getModelDetails sends snake_case. Each key must
     * match what its endpoint reads.
     */
    suspend fun bookVehicle(
        pickUpZoneId: Int,
        dropOffZoneId: Int,
        pickUpTime: String,
        dropOffTime: String,
        vehicleId: Int,
        selectedOptions: List<Any?>,
        selectedPaymentMethod: Int?,
        overridePickupZoneId: Int?,
    ): Rental = rental(api.bookVehicle(mapOf(
        "pickUpZoneId" to pickUpZoneId, "dropOffZoneId" to dropOffZoneId, "pickUpTime" to pickUpTime,
        "dropOffTime" to dropOffTime, "vehicleId" to vehicleId, "selectedOptions" to selectedOptions,
        "selectedPaymentMethod" to selectedPaymentMethod, "overridePickupZoneId" to overridePickupZoneId)))

    /** The rider's booking or rental under way, null without one. */
    suspend fun getActiveRental(): Rental? = (api.getActiveRental()["rental"] as Map<*, *>?)?.let(::rental)

    /**
     * The back end's answer is read and dropped; only a thrown error reaches the caller.
     */
    suspend fun cancelBooking(rentalId: Int) {
        api.cancelBooking(rentalId)
    }

    suspend fun ringVehicle(vehicleId: Int) {
        api.vehicleAction(vehicleId, "ring")
    }

    companion object {
        /**
         * Accepts any Number and truncates it, so 3.0 becomes 3. A null value throws.
         */
        internal fun int(value: Any?) = (value as Number).toInt()

        private fun model(model: Map<*, *>) = RentVehicleModel(int(model["id"]), model["name"] as String,
            model["image_url"] as String, (model["features"] as List<*>).map { it as String }, model["description"] as String)

        /**
         * Internal, so RentalVehicleRepository can parse the car from a start answer with the same
         * field rules.
         */
        internal fun vehicle(vehicle: Map<*, *>) = RentalVehicle(int(vehicle["id"]), vehicle["code"] as String,
            vehicle["name"] as String, vehicle["image_url"] as String, vehicle["latitude"] as Double,
            vehicle["longitude"] as Double, vehicle["locked"] == true)

        /**
         * Every field is required; a rental without a vehicle object throws.
         */
        private fun rental(rental: Map<*, *>) = Rental(int(rental["id"]), rental["status"] as String,
            vehicle(rental["vehicle"] as Map<*, *>), rental["pickup_zone"] as String, rental["return_zone"] as String,
            rental["start"] as String, rental["end"] as String)
    }
}

/** The rented car's ride: the start checks, and unlocking and locking the car. */
class RentalVehicleRepository(private val api: RentalApi) {

    /**
     * Each of the four inputs may be null and is put in the body as given.
     */
    suspend fun startRental(rentalId: Int, code: String?, longitude: Double?, latitude: Double?, notes: String?): VehicleStatusResponse {
        val answer = api.startRental(rentalId, mapOf("code" to code, "longitude" to longitude, "latitude" to latitude, "notes" to notes))
        val vehicle = (answer["vehicle"] as Map<*, *>?)?.let(RentalRepository::vehicle)
        // The app Vehicle takes longitude before latitude in Coordinates. With no vehicle in the
        // answer, null is passed on.
        return vehicleStatusResponse(answer, vehicle?.let { Vehicle(it.id, it.code, Coordinates(it.longitude, it.latitude)) })
    }

    /**
     * Returns only whether the answer's "locked" field is exactly true; missing or null gives
     * false.
     */
    suspend fun unlock(vehicleId: Int): Boolean = api.vehicleAction(vehicleId, "unlock")["locked"] == true

    suspend fun lockVehicle(vehicleId: Int): Boolean = api.vehicleAction(vehicleId, "lock")["locked"] == true
}
