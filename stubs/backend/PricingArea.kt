// Part of the back-end stand-in (see BackEnd.kt).
package backend

/**
 * A vehicle's prices (data.json's vehicle_pricing, by vehicle type) with the subscription's state
 * for the rider, and an add-on's details (sharing's addons with addon_info's description).
 */
@Suppress("UNCHECKED_CAST")
class PricingArea(backEnd: BackEnd) : Area(backEnd) {

    private val sharing get() = backEnd.state["sharing"] as Map<String, Any?>

    override fun route(request: BackEnd.Request): Any? {
        val parts = request.path.split('/')
        return when {
            request.call.matches(Regex("GET vehicles/\\d+/pricing")) -> pricing(request.user(), parts[1].toInt())
            request.call.matches(Regex("GET addons/\\d+")) -> addon(parts[1].toInt())
            else -> UNHANDLED
        }
    }

    /** The prices of the vehicle's type; a subscription is available while the rider has none and plans exist. */
    private fun pricing(user: Map<String, Any?>, vehicleId: Int): Map<String, Any?> {
        val vehicle = (sharing["vehicles"] as List<Map<String, Any?>>).firstOrNull { (it["id"] as Number).toInt() == vehicleId }
            ?: throw BackEnd.Failure(404, "vehicle_not_found", "There is no such vehicle.")
        val prices = (backEnd.state["vehicle_pricing"] as Map<String, Map<String, Any?>>)[vehicle["type"]]
            ?: throw BackEnd.Failure(404, "no_pricing", "There are no prices for this vehicle.")
        val applied = user["subscription"] != null
        val plans = backEnd.state["subscription_plans"] as List<Any?>
        return prices + mapOf("subscription_applied" to applied, "subscription_available" to (!applied && plans.isNotEmpty()))
    }

    private fun addon(id: Int): Map<String, Any?> {
        val addon = (sharing["addons"] as List<Map<String, Any?>>).firstOrNull { (it["id"] as Number).toInt() == id }
            ?: throw BackEnd.Failure(404, "addon_not_found", "There is no such add-on.")
        return addon + ((backEnd.state["addon_info"] as Map<String, Map<String, Any?>>)["$id"] ?: emptyMap())
    }
}
