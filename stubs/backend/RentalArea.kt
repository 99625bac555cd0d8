// Part of the back-end stand-in (see BackEnd.kt): car rental.
package backend

import java.time.LocalDateTime

/**
 * Car rental: zones where cars are picked up and returned, cars with their models, and the
 * riders' bookings. Seeded from data.json's "rental_zones", "rental_models", "rental_cars" and
 * "rentals"; a booking is kept under the rider's phone. Times are ISO local date-times.
 */
@Suppress("UNCHECKED_CAST")
class RentalArea(backEnd: BackEnd) : Area(backEnd) {

    private val zones get() = backEnd.state["rental_zones"] as List<Map<String, Any?>>
    private val models get() = backEnd.state["rental_models"] as List<Map<String, Any?>>
    private val cars get() = backEnd.state["rental_cars"] as List<MutableMap<String, Any?>>
    private val rentals get() = backEnd.state["rentals"] as MutableList<MutableMap<String, Any?>>

    override fun route(request: BackEnd.Request): Any? {
        val parts = request.path.split('/')
        if (parts.first() != "rental") return UNHANDLED
        return when (request.call) {
            "GET rental/zones" -> zones
            "GET rental/cars" -> availableCars(request.query)
            "POST rental/model" -> modelDetails(request.body())
            "GET rental/active" -> mapOf("rental" to active(request.user())?.let(::rentalJson))
            "POST rental/bookings" -> book(request.user(), request.body())
            else -> when {
                request.call.startsWith("GET rental/images/") -> image(parts[2])
                request.call.startsWith("DELETE rental/bookings/") ->
                    rentalOf(request.user(), parts[2]).also { rentals.remove(it) }.let { mapOf("cancelled" to true) }
                request.call.startsWith("POST rental/start/") -> request.body().let { body ->
                    BackEnd.log("rental ${parts[2]} starts at ${body["latitude"]}, ${body["longitude"]}")
                    start(request.user(), parts[2])
                }
                request.call.startsWith("POST rental/vehicles/") -> vehicleAction(request.user(), parts[2], parts[3])
                else -> UNHANDLED
            }
        }
    }

    private fun int(value: Any?) = (value as Number).toInt()

    /** A model's picture: a car-shaped placeholder, one colour per model. */
    private fun image(name: String): ByteArray {
        val model = models.firstOrNull { (it["image_url"] as String).endsWith("/$name") }
            ?: throw BackEnd.Failure(404, "not_found", "No image $name.")
        val picture = java.awt.image.BufferedImage(206, 102, java.awt.image.BufferedImage.TYPE_INT_ARGB)
        picture.createGraphics().apply {
            color = java.awt.Color(0x1E88E5 + int(model["id"]) * 0x402000)
            fillRoundRect(10, 30, 186, 50, 30, 30)
            fillOval(40, 70, 30, 30)
            fillOval(136, 70, 30, 30)
            dispose()
        }
        return java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(picture, "png", it) }.toByteArray()
    }

    /** The picture's address on this server. */
    private fun imageUrl(model: Map<String, Any?>) = "${backEnd.url}api/v1/${model["image_url"]}"

    private fun zone(id: Int) = zones.firstOrNull { int(it["id"]) == id }
        ?: throw BackEnd.Failure(404, "unknown_zone", "No rental zone $id.")

    private fun model(id: Int) = models.first { int(it["id"]) == id }

    private fun time(value: Any?): LocalDateTime = try {
        LocalDateTime.parse(value as String)
    } catch (e: Exception) {
        throw BackEnd.Failure(400, "bad_request", "Choose the rental dates.")
    }

    private fun overlaps(carId: Int, start: LocalDateTime, end: LocalDateTime) = rentals.any {
        int(it["vehicle_id"]) == carId && time(it["start"]) < end && start < time(it["end"])
    }

    /** The cars parked in the zone, of the zone's company, free for the whole period, one per model. */
    private fun availableCars(query: Map<String, String>): Map<String, Any?> {
        val zone = zone(query["zone_id"]!!.toInt())
        if (int(zone["company_id"]) != query["company_id"]?.toInt()) throw BackEnd.Failure(404, "unknown_zone", "No such company zone.")
        val start = time(query["start"])
        val end = time(query["end"])
        if (!start.isBefore(end)) throw BackEnd.Failure(400, "invalid_dates", "The return must come after the pick-up.")
        val free = cars.filter { int(it["zone_id"]) == int(zone["id"]) && !overlaps(int(it["id"]), start, end) }
        val vehicles = free.distinctBy { it["model_id"] }.map { car ->
            val model = model(int(car["model_id"]))
            mapOf("id" to car["id"], "name" to model["name"], "image_url" to imageUrl(model),
                "features" to model["features"], "description" to model["description"])
        }
        return mapOf("title" to "${zone["name"]}: ${vehicles.size} cars", "vehicles" to vehicles)
    }

    /** The model's price for the period, its options and their prices. */
    private fun modelDetails(body: Map<String, Any?>): Map<String, Any?> {
        val car = cars.first { int(it["id"]) == int(body["back_rental_id"]) }
        val model = model(int(car["model_id"]))
        val days = days(body["pickup_date"], body["return_date"])
        val chosen = (body["options"] as? List<Any?>).orEmpty().map(::int)
        val options = (model["options"] as List<Map<String, Any?>>)
        return mapOf("id" to car["id"], "name" to model["name"], "image_url" to imageUrl(model),
            "days" to days, "price" to "%.2f %s".format(java.util.Locale.ROOT, price(model, days, chosen), backEnd.state["currency"]),
            "options" to options.map { it + ("selected" to (int(it["id"]) in chosen)) })
    }

    /** The days from [start] to [end], each started one counted, at least one. */
    private fun days(start: Any?, end: Any?) = maxOf(1L, java.time.Duration.between(time(start), time(end)).toHours().plus(23) / 24)

    /** The [model]'s price for [days] with the [chosen] options. */
    private fun price(model: Map<String, Any?>, days: Long, chosen: List<Int>): Double = days * (model["price_per_day"] as Number).toDouble() +
        (model["options"] as List<Map<String, Any?>>).filter { int(it["id"]) in chosen }.sumOf { (it["price"] as Number).toDouble() }

    /** The [rental]'s price as `POST rental/model` gave it for its booked period and options. */
    fun price(rental: Map<String, Any?>): Double {
        val car = cars.first { int(it["id"]) == int(rental["vehicle_id"]) }
        return price(model(int(car["model_id"])), days(rental["start"], rental["end"]), (rental["options"] as? List<Any?>).orEmpty().map(::int))
    }

    private fun active(user: Map<String, Any?>) = rentals.firstOrNull { it["phone"] == user["phone"] }

    private fun rentalOf(user: Map<String, Any?>, id: String) =
        rentals.firstOrNull { it["phone"] == user["phone"] && int(it["id"]) == id.toIntOrNull() }
            ?: throw BackEnd.Failure(404, "rental_ended", "This rental has ended.")

    private fun rentalJson(rental: Map<String, Any?>): Map<String, Any?> {
        val car = cars.first { int(it["id"]) == int(rental["vehicle_id"]) }
        val model = model(int(car["model_id"]))
        return rental - "phone" + mapOf(
            "vehicle" to mapOf("id" to car["id"], "code" to car["code"], "name" to model["name"], "image_url" to imageUrl(model),
                "latitude" to car["latitude"], "longitude" to car["longitude"], "locked" to car["locked"]),
            "pickup_zone" to zone(int(rental["pickup_zone_id"]))["name"],
            "return_zone" to zone(int(rental["return_zone_id"]))["name"],
        )
    }

    /** Books the car for the period; the return zone must be one the pick-up zone allows. */
    private fun book(user: MutableMap<String, Any?>, body: Map<String, Any?>): Map<String, Any?> {
        if (active(user) != null) throw BackEnd.Failure(409, "already_booked", "You already have a booking.")
        val pickup = zone(int(body["overridePickupZoneId"] ?: body["pickUpZoneId"]))
        if (int(body["dropOffZoneId"]) !in (pickup["return_zone_ids"] as List<Any?>).map(::int))
            throw BackEnd.Failure(400, "invalid_return_zone", "This car can't be returned there.")
        val start = time(body["pickUpTime"])
        val end = time(body["dropOffTime"])
        val carId = int(body["vehicleId"])
        if (overlaps(carId, start, end)) throw BackEnd.Failure(409, "car_taken", "This car has just been booked.")
        val rental = mutableMapOf<String, Any?>("id" to (rentals.maxOfOrNull { int(it["id"]) } ?: 900) + 1,
            "phone" to user["phone"], "vehicle_id" to carId, "status" to "BOOKED",
            "pickup_zone_id" to int(pickup["id"]), "return_zone_id" to int(body["dropOffZoneId"]),
            "start" to body["pickUpTime"], "end" to body["dropOffTime"],
            "options" to body["selectedOptions"], "payment_method_id" to body["selectedPaymentMethod"])
        rentals += rental
        return rentalJson(rental)
    }

    /**
     * The checks before a booked rental starts, in the order the app reads them: another ride
     * going on, a card or a positive balance, an ID check; a rental whose end has passed has ended.
     */
    private fun start(user: MutableMap<String, Any?>, id: String): Map<String, Any?> {
        val rental = rentalOf(user, id)
        if (time(rental["end"]) < LocalDateTime.now()) {
            rentals.remove(rental)
            throw BackEnd.Failure(409, "rental_ended", "Your rental period is over.")
        }
        val vehicle = rentalJson(rental)["vehicle"]
        val balance = (user["balance"] as Number).toDouble()
        val answer = mutableMapOf<String, Any?>("vehicle" to vehicle, "sharing_enabled" to false,
            "card_required" to false, "balance_required" to false)
        when {
            user["sharing_ride"] != null -> answer += mapOf("sharing_enabled" to true, "message" to "End your shared ride first.")
            (user["payment_methods"] as? List<*>)?.isEmpty() == true -> answer += mapOf("card_required" to true, "message" to "Add a card to rent a car.")
            balance < 0 -> answer += mapOf("balance_required" to true, "message" to "Top up your balance to rent a car.")
            user["id_verified"] == false -> answer += mapOf("id_verification_required" to true, "id_verification" to "Verify your driving licence to rent a car.")
            else -> {
                rental["status"] = "RIDE"
                answer += mapOf("can_start_ride" to true)
            }
        }
        return answer
    }

    /** Unlock, lock or ring the car of the rider's rental that is under way. */
    private fun vehicleAction(user: Map<String, Any?>, vehicleId: String, action: String): Map<String, Any?> {
        val rental = active(user)?.takeIf { it["vehicle_id"].let(::int) == vehicleId.toIntOrNull() }
            ?: throw BackEnd.Failure(404, "rental_ended", "This rental has ended.")
        val car = cars.first { int(it["id"]) == int(rental["vehicle_id"]) }
        when (action) {
            "lock", "unlock" -> if (rental["status"] != "RIDE") throw BackEnd.Failure(409, "not_started", "Start the rental first.")
                else car["locked"] = action == "lock"
            "ring" -> BackEnd.log("car ${car["code"]} rings")
            else -> throw BackEnd.Failure(404, "not_found", "No action $action.")
        }
        return mapOf("locked" to car["locked"])
    }
}

/**
 * Listed before RideArea: the ride on a rented car that ends ends its rental; RideArea ends the
 * ride at the rental's price (its booked period and options), not a shared ride's.
 */
@Suppress("UNCHECKED_CAST")
class RentalRideEndArea(backEnd: BackEnd) : Area(backEnd) {
    override fun route(request: BackEnd.Request): Any? {
        if (request.call != "POST rides/end") return UNHANDLED
        val bytes = request.exchange.requestBody.readBytes()
        request.exchange.setStreams(bytes.inputStream(), null)
        val vehicleId = (request.body()["vehicle_id"] as? Number)?.toInt()
        request.exchange.setStreams(bytes.inputStream(), null) // RideArea reads the body again
        val rentals = backEnd.state["rentals"] as MutableList<Map<String, Any?>>
        val rental = rentals.firstOrNull {
            it["phone"] == request.user()["phone"] && it["status"] == "RIDE" && (it["vehicle_id"] as Number).toInt() == vehicleId
        } ?: return UNHANDLED
        val price = backEnd.areas.filterIsInstance<RentalArea>().first().price(rental)
        return backEnd.areas.filterIsInstance<RideArea>().first().end(request, price).also { rentals.remove(rental) }
    }
}
