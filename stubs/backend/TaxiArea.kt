// Part of the back-end stand-in (see BackEnd.kt): taxi places, classes and prices, rides and
// scheduled rides.
package backend

import java.util.Locale
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * The taxi endpoints, over data.json's "taxi" (places, classes, drivers, the wheel's dates and
 * times, the rides scheduled per phone) and "taxi_riders" (riders in the taxi flow). A requested
 * ride searches for a driver for "search_seconds", then the driver nearest in the list is assigned.
 */
@Suppress("UNCHECKED_CAST")
class TaxiArea(backEnd: BackEnd) : Area(backEnd) {

    private val taxi = backEnd.state["taxi"] as Map<String, Any?>
    private val places = taxi["places"] as List<Map<String, Any?>>
    private val classes = taxi["classes"] as List<Map<String, Any?>>
    private val drivers = taxi["drivers"] as List<Map<String, Any?>>
    private val searchMillis = (taxi["search_seconds"] as Number).toLong() * 1000

    /** Phone → the rides they have scheduled (ScheduledRide's JSON). */
    private val scheduled = (taxi["scheduled"] as Map<String, List<Map<String, Any?>>>)
        .mapValues { (_, rides) -> rides.map { it.toMutableMap() }.toMutableList() }.toMutableMap()

    /** Ride id → the ride (phone, class, waypoints, status, times, driver). */
    private val rides = mutableMapOf<Int, MutableMap<String, Any?>>()
    private var nextRideId = 100

    init {
        backEnd.users += (backEnd.state["taxi_riders"] as List<Map<String, Any?>>).map { it.toMutableMap() }
    }

    override fun route(request: BackEnd.Request): Any? {
        val parts = request.path.split('/')
        val id = parts.getOrNull(2)?.toIntOrNull()
        return when (request.call) {
            "GET taxi/places" -> mapOf("suggestions" to search(request.query["query"].orEmpty()))
            "GET taxi/geocode" -> geocode(request.query.number("latitude"), request.query.number("longitude"))
            "POST taxi/classes" -> classesFor(waypoints(request.body()))
            "POST taxi/rides" -> requestRide(request.user(), request.body())
            "GET taxi/rides/current" -> current(request.user())
            "GET taxi/schedule" -> taxi["schedule"]
            "GET taxi/scheduled" -> scheduled[request.user()["phone"]].orEmpty()
            "POST taxi/rides/$id/cancel" -> cancelRide(request.user(), id!!)
            "GET taxi/rides/$id/driver" -> driverInfo(request.user(), id!!)
            "POST taxi/scheduled/$id/cancel" -> cancelScheduled(request.user(), id!!)
            else -> UNHANDLED
        }
    }

    private fun Map<String, String>.number(key: String): Double =
        this[key]?.toDoubleOrNull() ?: throw BackEnd.Failure(400, "bad_request", "Missing $key.")

    /** Places whose title or address holds [query] (3 characters at least). */
    private fun search(query: String): List<Map<String, Any?>> {
        if (query.trim().length < 3) throw BackEnd.Failure(400, "bad_request", "Type 3 characters at least.")
        return places.filter { place ->
            listOf("title", "subtitle").any { (place[it] as String).contains(query.trim(), ignoreCase = true) }
        }
    }

    /** The title of the place nearest the position, and a token naming that position. */
    private fun geocode(latitude: Double, longitude: Double): Map<String, Any?> {
        val nearest = places.minBy { distanceKm(latitude, longitude, it.lat(), it.lng()) }
        return mapOf("title" to nearest["title"], "token" to String.format(Locale.ROOT, "%.5f,%.5f", latitude, longitude))
    }

    /** The schedule's "formatted_<key>" of the entry of [list] whose [key] is [value] (the value itself if none is). */
    private fun title(list: String, key: String, value: String): String =
        ((taxi["schedule"] as Map<String, Any?>)[list] as List<Map<String, Any?>>).firstOrNull { it[key] == value }?.get("formatted_$key") as String? ?: value

    private fun Map<String, Any?>.lat() = ((this["coordinates"] as Map<String, Any?>)["latitude"] as Number).toDouble()
    private fun Map<String, Any?>.lng() = ((this["coordinates"] as Map<String, Any?>)["longitude"] as Number).toDouble()

    private fun waypoints(body: Map<String, Any?>): List<Pair<Double, Double>> {
        val points = (body["waypoints"] as? List<Map<String, Any?>>).orEmpty()
            .map { (it["latitude"] as Number).toDouble() to (it["longitude"] as Number).toDouble() }
        if (points.size < 2) throw BackEnd.Failure(400, "bad_request", "A route needs a pick-up and a destination.")
        return points
    }

    private fun routeKm(points: List<Pair<Double, Double>>) =
        points.zipWithNext { a, b -> distanceKm(a.first, a.second, b.first, b.second) }.sum()

    /** Each class's price for the route (its base plus its rate per km), and the route's points. */
    private fun classesFor(points: List<Pair<Double, Double>>): Map<String, Any?> {
        val km = routeKm(points)
        return mapOf(
            "classes" to classes.map { it + ("price" to price(it, km)) },
            "route" to points.map { listOf(it.first, it.second) },
            "distance_km" to Math.round(km * 10) / 10.0,
        )
    }

    private fun price(taxiClass: Map<String, Any?>, km: Double): String = String.format(
        Locale.ROOT, "%.2f %s",
        (taxiClass["base"] as Number).toDouble() + (taxiClass["per_km"] as Number).toDouble() * km,
        backEnd.state["currency"],
    )

    /**
     * A ride now (searching for a driver) or at a date and time from the wheel (scheduled). The
     * rider's balance must cover the class's price: else "OPEN_WALLET"; one ride at a time.
     */
    private fun requestRide(user: MutableMap<String, Any?>, body: Map<String, Any?>): Map<String, Any?> {
        val points = waypoints(body)
        val classId = (body["class_id"] as? Number)?.toInt()
        val taxiClass = classes.firstOrNull { (it["id"] as Number).toInt() == classId }
            ?: return error("UNKNOWN_CLASS", "Choose a car class.")
        val cost = (taxiClass["base"] as Number).toDouble() + (taxiClass["per_km"] as Number).toDouble() * routeKm(points)
        // A card-only class needs the rider's selected card (PaymentMethodArea's).
        val card = backEnd.areas.filterIsInstance<PaymentMethodArea>().single().riders[user["phone"]]?.get("selected")
        if (taxiClass["card_only"] == true && card == null) {
            return error("OPEN_PAYMENT_METHOD", "Choose a card to pay for this class.")
        }
        if ((user["balance"] as Number).toDouble() < cost) {
            return error("OPEN_WALLET", "Add balance to your wallet to request this ride.")
        }
        val id = nextRideId++
        val date = body["scheduled_date"] as? String
        if (date != null) {
            val time = body["scheduled_time"] as? String ?: return error("BAD_TIME", "Choose a time.")
            scheduled.getOrPut(user["phone"] as String) { mutableListOf() } += mutableMapOf(
                "ride_id" to id,
                "start_place_title" to placeTitle(points.first()),
                "end_place_title" to placeTitle(points.last()),
                "scheduled_date_info" to "${title("scheduled_dates", "date", date)}, ${title("scheduled_times", "time", time)}",
            )
            return mapOf("success" to true, "ride_id" to id, "is_scheduled" to true)
        }
        if (rides.values.any { it["phone"] == user["phone"] && it["status"] in ACTIVE }) {
            return error("RIDE_IN_PROGRESS", "You already have a ride.")
        }
        rides[id] = mutableMapOf(
            "id" to id, "phone" to user["phone"], "class_id" to classId, "status" to "RIDE_REQUESTED",
            "requested_at" to System.currentTimeMillis(), "waypoints" to points,
        )
        return mapOf("success" to true, "ride_id" to id, "is_scheduled" to false)
    }

    private fun error(code: String, message: String) =
        mapOf("success" to false, "code" to code, "title" to "Taxi", "message" to message)

    private fun placeTitle(point: Pair<Double, Double>) =
        places.minBy { distanceKm(point.first, point.second, it.lat(), it.lng()) }["title"]

    /** The rider's ride in progress, its status moved on by the time passed; null without one. */
    private fun current(user: Map<String, Any?>): Map<String, Any?> {
        val ride = rides.values.lastOrNull { it["phone"] == user["phone"] && it["status"] in ACTIVE }
            ?: return mapOf("ride" to null)
        val passed = System.currentTimeMillis() - (ride["requested_at"] as Long)
        if (ride["status"] == "RIDE_REQUESTED" && passed >= searchMillis) {
            ride["status"] = "RIDE_ACCEPTED"
            ride["driver"] = drivers[(ride["id"] as Int) % drivers.size]
        }
        val points = ride["waypoints"] as List<Pair<Double, Double>>
        return mapOf(
            "ride" to mapOf(
                "id" to ride["id"],
                "status" to ride["status"],
                "seconds_passed" to passed / 1000,
                "eta" to ((taxi["eta_minutes"] as Number).toInt()),
                "pickup" to placeTitle(points.first()),
                "dropoff" to placeTitle(points.last()),
                "route" to points.map { listOf(it.first, it.second) },
                "driver" to ride["driver"],
            )
        )
    }

    private fun ride(user: Map<String, Any?>, id: Int) =
        rides[id]?.takeIf { it["phone"] == user["phone"] } ?: throw BackEnd.Failure(404, "not_found", "No ride $id.")

    /** Cancels a ride still searching or on its way to the rider. */
    private fun cancelRide(user: Map<String, Any?>, id: Int): Map<String, Any?> {
        val ride = ride(user, id)
        ride["status"] = when (ride["status"]) {
            "RIDE_REQUESTED" -> "RIDE_CANCELED_BY_CUSTOMER_BEFORE_ACCEPT"
            "RIDE_ACCEPTED" -> "RIDE_CANCELED_BY_CUSTOMER_BEFORE_ARRIVE"
            else -> throw BackEnd.Failure(409, "cannot_cancel", "This ride can't be cancelled any more.")
        }
        return mapOf("status" to ride["status"])
    }

    /** The assigned driver and car, as labelled lines. */
    private fun driverInfo(user: Map<String, Any?>, id: Int): Map<String, Any?> {
        val driver = ride(user, id)["driver"] as? Map<String, Any?>
            ?: throw BackEnd.Failure(409, "no_driver", "No driver yet.")
        return mapOf("items" to (driver["info"] as List<Any?>))
    }

    /** Cancels one of the rider's scheduled rides; code 1 when it went. */
    private fun cancelScheduled(user: Map<String, Any?>, id: Int): Map<String, Any?> {
        val removed = scheduled[user["phone"]]?.removeIf { (it["ride_id"] as Number).toInt() == id } == true
        return if (removed) mapOf("code" to 1, "message" to "Your scheduled ride is cancelled.")
        else mapOf("code" to 0, "message" to "This ride is no longer scheduled.")
    }

    private fun distanceKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).pow(2)
        return 2 * 6371 * asin(sqrt(a))
    }

    private companion object {
        val ACTIVE = setOf("RIDE_REQUESTED", "RIDE_ACCEPTED", "DRIVER_ARRIVED", "RIDE_STARTED")
    }
}
