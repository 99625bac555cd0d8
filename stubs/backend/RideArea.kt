// Part of the back-end stand-in (see BackEnd.kt).
package backend

/**
 * Sharing rides: the how-to steps (data.json's "ride_tutorial"), starting a ride, its end-ride photos
 * (data.json's "end_ride_photos" by vehicle id) and rating an ended one. Rides sit under data.json's
 * "rides" (id, the rider's phone, vehicle_id, status "active" or "ended", photos, price, and once rated: rate, comment); "max_rides" is how many a rider may run at once.
 */
class RideArea(backEnd: BackEnd) : Area(backEnd) {

    @Suppress("UNCHECKED_CAST")
    private val rides: MutableList<MutableMap<String, Any?>> =
        (backEnd.state["rides"] as List<Map<String, Any?>>? ?: emptyList()).map { it.toMutableMap() }.toMutableList()

    override fun route(request: BackEnd.Request): Any? {
        val rate = Regex("POST rides/(\\d+)/rate").matchEntire(request.call)
        return when {
            request.call == "GET rides/tutorial" -> backEnd.state["ride_tutorial"] ?: emptyList<Any>()
            request.call == "POST rides/start" -> start(request)
            request.call == "POST rides/end" -> end(request)
            request.call == "POST rides/photos" -> photos(request)
            request.call == "GET rides/vehicle-state" -> vehicleState(request)
            request.call == "GET vehicles/status" -> vehicleStatus(request)
            request.call == "GET rides/current" -> mapOf("ride" to current(request))
            request.call == "POST rides/pause" -> activeRide(request, vehicleIdOf(request)).let { it["paused"] = true; mapOf("paused" to true) }
            request.call == "POST rides/continue" -> continueRide(request)
            rate != null -> rate(request, rate.groupValues[1].toInt())
            else -> UNHANDLED
        }
    }

    /** The signed-in rider's ride [id]. */
    private fun ride(request: BackEnd.Request, id: Int): MutableMap<String, Any?> {
        val phone = request.user()["phone"]
        return rides.firstOrNull { (it["id"] as Number).toInt() == id && it["phone"] == phone }
            ?: throw BackEnd.Failure(404, "ride_not_found", "This ride was not found.")
    }

    /** {"rate": 1..5, "comment"} on an ended ride, once → {"status": 1}. */
    private fun rate(request: BackEnd.Request, id: Int): Map<String, Any?> {
        val ride = ride(request, id)
        val body = request.body()
        val stars = (body["rate"] as? Number)?.toInt()
        if (ride["status"] != "ended") throw BackEnd.Failure(409, "ride_not_ended", "Rate the ride once it has ended.")
        if (ride["rate"] != null) throw BackEnd.Failure(409, "ride_rated", "This ride has been rated.")
        if (stars == null || stars !in 1..5) throw BackEnd.Failure(400, "invalid_rate", "Give the ride 1 to 5 stars.")
        ride["rate"] = stars
        ride["comment"] = body["comment"] as? String ?: ""
        return mapOf("status" to 1)
    }

    /**
     * {"vehicle_id", "longitude", "latitude", "code", "addon_ids"} → {"ride_id", "max_rides"}: a
     * vehicle another ride holds is busy, a rider at max_rides or in debt can't start.
     */
    private fun start(request: BackEnd.Request): Map<String, Any?> {
        val user = request.user()
        val vehicleId = (request.body()["vehicle_id"] as? Number)?.toInt()
            ?: throw BackEnd.Failure(400, "vehicle_required", "Choose a vehicle.")
        val active = rides.filter { it["status"] == "active" }
        val maxRides = (backEnd.state["max_rides"] as Number).toInt()
        if (active.any { (it["vehicle_id"] as Number).toInt() == vehicleId }) {
            throw BackEnd.Failure(409, "vehicle_busy", "This vehicle is in use.")
        }
        if (active.count { it["phone"] == user["phone"] } >= maxRides) {
            throw BackEnd.Failure(409, "max_rides", "End your ride before starting another.")
        }
        if (((user["balance"] as? Number)?.toDouble() ?: 0.0) < 0) {
            throw BackEnd.Failure(402, "insufficient_funds", "Top up your balance to ride.")
        }
        val id = (rides.maxOfOrNull { (it["id"] as Number).toInt() } ?: 0) + 1
        rides += mutableMapOf(
            "id" to id, "phone" to user["phone"], "vehicle_id" to vehicleId, "status" to "active",
            "started_at" to System.currentTimeMillis(),
        )
        return mapOf("ride_id" to id, "max_rides" to maxRides)
    }

    /** The signed-in rider's active ride on the body's or query's vehicle. */
    private fun activeRide(request: BackEnd.Request, vehicleId: Int?): MutableMap<String, Any?> {
        val phone = request.user()["phone"]
        return rides.firstOrNull { it["status"] == "active" && it["phone"] == phone && (it["vehicle_id"] as Number).toInt() == vehicleId }
            ?: throw BackEnd.Failure(404, "ride_not_found", "You have no ride on this vehicle.")
    }

    /** {"is_ready"}: the vehicle may be left where the rider stands (inside a zone's area). */
    private fun vehicleState(request: BackEnd.Request): Map<String, Any?> {
        activeRide(request, request.query["vehicle_id"]?.toIntOrNull())
        val latitude = request.query["latitude"]?.toDoubleOrNull()
        val longitude = request.query["longitude"]?.toDoubleOrNull()
        @Suppress("UNCHECKED_CAST")
        val zones = backEnd.state["zones"] as List<Map<String, Any?>>
        val ready = latitude != null && longitude != null &&
            zones.any { backEnd.contains(it["area"] as List<List<Double>>, latitude, longitude) }
        return mapOf("is_ready" to ready, "end_ride_photos" to photosAsked(request.query["vehicle_id"]?.toIntOrNull()))
    }

    /** The photos data.json's "end_ride_photos" asks for at the end of a ride on [vehicleId] (title, subtitle each). */
    private fun photosAsked(vehicleId: Int?): List<Any?> =
        (backEnd.state["end_ride_photos"] as Map<*, *>?)?.get(vehicleId.toString()) as List<Any?>? ?: emptyList()

    /** {"vehicle_id", "photos": [Base64 JPEG]} → {"photos": count}: the active ride's end-ride photos. */
    private fun photos(request: BackEnd.Request): Map<String, Any?> {
        val body = request.body()
        val ride = activeRide(request, (body["vehicle_id"] as? Number)?.toInt())
        val photos = (body["photos"] as? List<*>).orEmpty().map {
            runCatching { java.util.Base64.getDecoder().decode(it as String) }.getOrNull()
                ?.takeIf { bytes -> bytes.size > 2 && bytes[0] == 0xFF.toByte() && bytes[1] == 0xD8.toByte() }
                ?: throw BackEnd.Failure(400, "invalid_photo", "A photo could not be read.")
        }
        ride["photos"] = photos.size
        return mapOf("photos" to photos.size)
    }

    /**
     * {"vehicle_id", "location_time", "longitude", "latitude"} → {"ride_id", "total_paid",
     * "payment_info"}: the price (ride_price's unlock fee and per started minute, or [rentalPrice] for a
     * rented car's) is taken from the rider's balance, and the ride is ended.
     */
    fun end(request: BackEnd.Request, rentalPrice: Double? = null): Map<String, Any?> {
        val user = request.user()
        val body = request.body()
        val ride = activeRide(request, (body["vehicle_id"] as? Number)?.toInt())
        if (((ride["photos"] as Int?) ?: 0) < photosAsked((ride["vehicle_id"] as Number).toInt()).size) {
            throw BackEnd.Failure(409, "photos_required", "Take the vehicle's photos before ending the ride.")
        }
        @Suppress("UNCHECKED_CAST")
        val price = backEnd.state["ride_price"] as Map<String, Number>
        val minutes = ((System.currentTimeMillis() - (ride["started_at"] as Number).toLong()) / 60_000 + 1).toInt()
        val total = rentalPrice ?: (price.getValue("unlock").toDouble() + minutes * price.getValue("minute").toDouble())
        user["balance"] = ((user["balance"] as? Number)?.toDouble() ?: 0.0) - total
        val paid = String.format(java.util.Locale.US, "%.2f %s", total, backEnd.state["currency"])
        ride["status"] = "ended"
        ride["price"] = paid
        addToHistory(user, ride, minutes, body)
        return mapOf("ride_id" to ride["id"], "total_paid" to paid, "payment_info" to "Balance")
    }

    private fun vehicleIdOf(request: BackEnd.Request) = (request.body()["vehicle_id"] as? Number)?.toInt()

    @Suppress("UNCHECKED_CAST")
    private fun sharingVehicles() = (backEnd.state["sharing"] as Map<String, Any?>)["vehicles"] as List<Map<String, Any?>>

    /**
     * The checks before a ride on the vehicle with the query's code (or number): the rider's ID
     * check, a balance in debt, a vehicle in use or reserved by another → {vehicle, flags, message}.
     */
    private fun vehicleStatus(request: BackEnd.Request): Map<String, Any?> {
        val user = request.user()
        val code = request.query["code"].orEmpty()
        val vehicle = sharingVehicles().firstOrNull { it["code"].toString().equals(code, true) || (it["id"] as Number).toInt().toString() == code }
            ?: throw BackEnd.Failure(404, "vehicle_not_found", "No vehicle has this code.")
        val id = (vehicle["id"] as Number).toInt()
        val busy = rides.any { it["status"] == "active" && (it["vehicle_id"] as Number).toInt() == id }
        val reserved = vehicle["reserved_by"] != null && vehicle["reserved_by"] != user["phone"]
        val debt = ((user["balance"] as? Number)?.toDouble() ?: 0.0) < 0
        return mapOf(
            "vehicle" to mapOf("id" to id, "code" to vehicle["code"]),
            "sharing_enabled" to false, "card_required" to false, "balance_required" to debt,
            "id_verification_required" to (user["id_verification_required"] == true), "id_verification" to user["id_verification"],
            "can_start_ride" to !(busy || reserved),
            "message" to when {
                debt -> "Top up your balance to ride."
                busy || reserved -> "This vehicle is in use."
                else -> null
            },
        )
    }

    /** The active rides of the rider with [phone] (the sharing area lists their vehicles among the rider's rides). */
    fun activeRidesOf(phone: Any?): List<Map<String, Any?>> = rides.filter { it["status"] == "active" && it["phone"] == phone }

    /** The rider's active ride: vehicle, code, seconds since its start, paused, the vehicle's locker code (data.json's "locker_codes"). */
    private fun current(request: BackEnd.Request): Map<String, Any?>? {
        val ride = rides.firstOrNull { it["status"] == "active" && it["phone"] == request.user()["phone"] } ?: return null
        val vehicleId = (ride["vehicle_id"] as Number).toInt()
        val vehicle = sharingVehicles().firstOrNull { (it["id"] as Number).toInt() == vehicleId }
        return mapOf(
            "ride_id" to ride["id"], "vehicle_id" to vehicleId, "code" to (vehicle?.get("code") ?: vehicleId.toString()),
            "seconds" to (System.currentTimeMillis() - (ride["started_at"] as Number).toLong()) / 1000,
            "paused" to (ride["paused"] == true), "locker_code" to (backEnd.state["locker_codes"] as Map<*, *>?)?.get(vehicleId.toString()),
        )
    }

    /** A paused ride goes on unless the balance is in debt → {"continued"} or the refusal. */
    private fun continueRide(request: BackEnd.Request): Map<String, Any?> {
        val ride = activeRide(request, vehicleIdOf(request))
        val balance = (request.user()["balance"] as? Number)?.toDouble() ?: 0.0
        if (balance < 0) {
            return mapOf("continued" to false, "insufficient_funds" to true, "balance" to balance,
                "required_amount" to -balance, "message" to "Top up your balance to ride.")
        }
        ride["paused"] = false
        return mapOf("continued" to true)
    }

    /** The ended ride joins the rider's ride history (data.json's "ride_history"), its route where it ended. */
    @Suppress("UNCHECKED_CAST")
    private fun addToHistory(user: Map<String, Any?>, ride: Map<String, Any?>, minutes: Int, body: Map<String, Any?>) {
        val history = backEnd.state["ride_history"] as List<Map<String, Any?>>
        val vehicleId = (ride["vehicle_id"] as Number).toInt()
        val vehicle = sharingVehicles().firstOrNull { (it["id"] as Number).toInt() == vehicleId }
        val position = vehicle?.get("position") as Map<String, Any?>?
        val end = listOf(body["latitude"] ?: position?.get("latitude") ?: 0.0, body["longitude"] ?: position?.get("longitude") ?: 0.0)
        val zone = java.time.ZoneId.of((backEnd.state["sharing"] as Map<String, Any?>)["timezone"] as String)
        backEnd.state["ride_history"] = history + mapOf(
            "id" to (history.maxOfOrNull { (it["id"] as Number).toDouble() } ?: 0.0) + 1, "phone" to user["phone"],
            "title" to "${vehicle?.get("name") ?: "Vehicle"} ${vehicle?.get("code") ?: vehicleId}",
            "subtitle" to java.time.LocalDateTime.now(zone).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")),
            "summary" to "$minutes min", "price" to ride["price"], "invoice_id" to "INV-R${ride["id"]}", "route" to listOf(end),
        )
    }
}
