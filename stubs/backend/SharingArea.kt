// Part of the back-end stand-in (see BackEnd.kt): vehicle sharing.
package backend

import kotlin.math.abs

/**
 * Vehicle sharing: the vehicles, stations and parking places around the rider, the region and its
 * zones (from the "zones" of data.json, with their working hours every day in the zone's time
 * zone), the rider's reservation. Seed data under "sharing" in data.json.
 */
@Suppress("UNCHECKED_CAST")
class SharingArea(backEnd: BackEnd) : Area(backEnd) {

    private val sharing get() = backEnd.state["sharing"] as MutableMap<String, Any?>
    private val vehicles get() = sharing["vehicles"] as List<MutableMap<String, Any?>>

    override fun route(request: BackEnd.Request): Any? = when (request.call) {
        "GET vehicles" -> vehicles(request)
        "GET reservation" -> reservation(request.user())
        "POST reservation" -> reserve(request.user(), (request.body()["vehicle_id"] as Number).toInt())
        "DELETE reservation" -> release(request.user()).let { emptyMap<String, Any?>() }
        "GET rides/active" -> rides(request.user(), request.query["ids"].orEmpty())
        "GET parking" -> mapOf("places" to sharing["parking"])
        "GET region" -> (sharing["regions"] as List<Any?>).first()
        "GET zones" -> mapOf("version" to sharing["zones_version"], "hash" to zonesHash(), "zones" to zones())
        else -> UNHANDLED
    }

    /**
     * The free vehicles within [RADIUS] degrees of the position (all without one) and the rider's
     * reserved one; a vehicle reserved by someone else is hidden.
     */
    private fun vehicles(request: BackEnd.Request): Map<String, Any?> {
        val user = request.user()
        expire(user)
        val latitude = request.query["latitude"]?.toDoubleOrNull()
        val longitude = request.query["longitude"]?.toDoubleOrNull()
        val near = { v: Map<String, Any?> ->
            val position = v["position"] as Map<String, Double>
            latitude == null || longitude == null ||
                abs(position.getValue("latitude") - latitude) < RADIUS && abs(position.getValue("longitude") - longitude) < RADIUS
        }
        val reservedId = user["reserved_vehicle_id"]
        // A verification in review (the rider's id_verification_pending_seconds) ends that long after it is first told.
        val review = (user["id_verification_pending_seconds"] as Number?)?.let { seconds ->
            val until = user.getOrPut("id_verification_until") { System.currentTimeMillis() + seconds.toLong() * 1000 } as Long
            maxOf(0L, until - System.currentTimeMillis()) / 1000
        }
        val (shown, hidden) = vehicles.filter(near).partition { it["reserved_by"] == null || it["id"] == reservedId }
        return mapOf(
            "vehicles" to shown.map { vehicleJson(it, reservedId, user) },
            "hidden_vehicles" to hidden.map { mapOf("type" to it["type"], "position" to it["position"]) },
            "stations" to sharing["stations"],
            "addons" to sharing["addons"],
            // The rider's reservation counts among the rides (the app follows it through GET rides).
            "ride_ids" to ((user["ride_ids"] as List<Any?>? ?: emptyList()) + listOfNotNull(reservedId) + activeRides(user).map { it["vehicle_id"] }),
            "reservation_count" to if (reservedId != null) 1 else 0,
            "zones_version" to sharing["zones_version"],
            "show_notice" to (sharing["notice"] != null),
            "notice_text" to sharing["notice"],
            "dialog_title" to sharing["dialog_title"],
            "dialog_message" to sharing["dialog_message"],
            "show_hint" to false,
            "id_verification_required" to (user["id_verified"] == false && review == null),
            "id_verification_seconds_left" to review,
        )
    }

    /** The rider's active sharing rides (RideArea's). */
    private fun activeRides(user: Map<String, Any?>) = backEnd.areas.filterIsInstance<RideArea>().first().activeRidesOf(user["phone"])

    /**
     * A vehicle as the app reads it; the one the rider rides also tells its ride: pausable, paused,
     * seconds ridden and the locker's code (data.json's "locker_codes").
     */
    private fun vehicleJson(vehicle: Map<String, Any?>, reservedId: Any?, user: Map<String, Any?>): Map<String, Any?> {
        val battery = (vehicle["battery_level"] as Number).toInt()
        val ride = activeRides(user).firstOrNull { (it["vehicle_id"] as Number).toInt() == (vehicle["id"] as Number).toInt() }
        val rideJson = if (ride == null) emptyMap() else mapOf(
            "is_lockable" to true, "is_locked" to (ride["paused"] == true), "unlock_code" to vehicle["code"],
            "ride_seconds" to (System.currentTimeMillis() - (ride["started_at"] as Number).toLong()) / 1000,
            "locker_code" to (backEnd.state["locker_codes"] as Map<*, *>?)?.get((vehicle["id"] as Number).toInt().toString()),
        )
        return vehicle.filterKeys { it != "reserved_by" } + rideJson + mapOf(
            "is_reserved" to (reservedId != null && vehicle["id"] == reservedId),
            "power_type" to "electric",
            "info_type" to "simple",
            "info" to "$battery%",
            "battery_state" to if (battery >= 70) "FULL" else if (battery < 30) "LOW" else "MID",
            "free_reservation_minutes" to (vehicle["free_reservation_minutes"] ?: ((sharing["reservation_seconds"] as Double).toInt() + 59) / 60),
        )
    }

    /**
     * Reserves the vehicle for the rider for the data's `reservation_seconds`, unless the rider
     * must verify the ID first (`id_verified` false) or the balance is below zero (then the wallet).
     */
    private fun reserve(user: MutableMap<String, Any?>, vehicleId: Int): Map<String, Any?> {
        val vehicle = vehicles.firstOrNull { (it["id"] as Double).toInt() == vehicleId && it["reserved_by"] == null }
            ?: throw BackEnd.Failure(409, "vehicle_unavailable", "The vehicle is not available")
        if (user["id_verified"] == false) return mapOf("id_verification_required" to true, "id_verification_reason" to sharing["id_verification_reason"])
        if (((user["balance"] as? Double) ?: 0.0) < 0) {
            return mapOf("insufficient_balance" to true, "message" to sharing["insufficient_balance_message"])
        }
        release(user)
        val seconds = (sharing["reservation_seconds"] as Double).toInt()
        vehicle["reserved_by"] = user["phone"]
        user["reserved_vehicle_id"] = vehicle["id"]
        user["reservation_until"] = System.currentTimeMillis() + seconds * 1000L
        return mapOf("reservation_duration" to seconds, "reservation_timestamp" to System.currentTimeMillis() / 1000)
    }

    private fun release(user: MutableMap<String, Any?>) {
        vehicles.filter { it["id"] == user["reserved_vehicle_id"] }.forEach { it["reserved_by"] = null }
        user.remove("reserved_vehicle_id")
        user.remove("reservation_until")
    }

    /** A reservation past its time is over. */
    private fun expire(user: MutableMap<String, Any?>) {
        if ((user["reservation_until"] as? Long ?: Long.MAX_VALUE) < System.currentTimeMillis()) release(user)
    }

    private fun reservation(user: MutableMap<String, Any?>): Map<String, Any?> {
        expire(user)
        val vehicle = vehicles.firstOrNull { it["id"] == user["reserved_vehicle_id"] }
        return mapOf("vehicle" to vehicle?.let { vehicleJson(it, it["id"], user) }, "addons" to sharing["addons"])
    }

    private fun rides(user: Map<String, Any?>, ids: String): Map<String, Any?> {
        val rideIds = ids.split(',').mapNotNull { it.trim().toDoubleOrNull() }
        val balance = (user["balance"] as? Double) ?: 0.0
        return mapOf(
            // in the order asked, as the app lists them (its group ride chips)
            "vehicles" to rideIds.mapNotNull { id -> vehicles.firstOrNull { it["id"] == id } }.map { vehicleJson(it, user["reserved_vehicle_id"], user) },
            "addons" to emptyList<Any>(),
            "group_size" to backEnd.state["max_rides"],
            "insufficient_funds" to (balance < 0),
            "balance" to balance,
            // what the balance needs to cover: the debt
            "required_amount" to maxOf(0.0, -balance),
        )
    }

    /**
     * The zones of data.json as the app reads them: the area as a polygon of [longitude, latitude]
     * points, the daily working hours as [start, end) seconds since Monday 00:00, for every type.
     */
    private fun zones(): List<Map<String, Any?>> = (backEnd.state["zones"] as List<Map<String, Any?>>).map { zone ->
        val hours = zone["working_hours"] as Map<String, String>?
        val seconds = { time: String -> time.split(':').let { it[0].toInt() * 3600 + it[1].toInt() * 60 } }
        mapOf(
            "id" to zone["id"],
            "type" to (zone["type"] ?: "ParkZone"),
            "timezone" to sharing["timezone"],
            "data" to zone["name"],
            "area" to mapOf("type" to "Polygon", "coordinates" to listOf((zone["area"] as List<List<Double>>).map { listOf(it[1], it[0]) })),
            "work_hours" to if (hours == null) emptyList() else (0 until 7).map { day ->
                listOf(day * 86400 + seconds(hours.getValue("from")), day * 86400 + seconds(hours.getValue("to")))
            },
            "vehicle_types" to vehicles.map { it["type"] }.distinct(),
            "parking_limits" to zone["parking_limits"],
        )
    }

    private fun zonesHash(): String = Integer.toHexString(zones().hashCode())

    private companion object {
        /** How far (in degrees) vehicles are listed from the rider. */
        const val RADIUS = 0.1
    }
}
