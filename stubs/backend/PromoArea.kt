// Part of the back-end stand-in (see BackEnd.kt).
package backend

import java.time.LocalDate
import java.util.Locale

/**
 * Promo codes, the rider's own referral code, loyalty levels and subscriptions (areas, plans,
 * purchase from the wallet balance, cancel, FAQ). Seeded from data.json's promo_codes,
 * referral_codes, loyalty_levels, subscription_areas, subscription_plans and subscription_faq; what a
 * rider redeemed, joined or bought is kept on the rider.
 */
@Suppress("UNCHECKED_CAST")
class PromoArea(backEnd: BackEnd) : Area(backEnd) {

    private fun list(key: String) = backEnd.state[key] as List<Map<String, Any?>>

    private fun Any?.int() = (this as Number).toInt()

    override fun route(request: BackEnd.Request): Any? = when {
        request.call == "POST promo-codes" -> redeem(request.user(), request.body()["code"] as? String)
        request.call == "GET promo-codes/referral" -> referral(request.user())
        request.call == "GET loyalty" -> loyalty(request.user())
        request.call.startsWith("POST loyalty/levels/") -> joinLevel(request.user(), request.path.substringAfterLast('/').toInt())
        request.call == "GET subscriptions" -> subscriptions(request.user(), request.query["area_id"]?.toIntOrNull())
        request.call == "GET subscriptions/faq" -> list("subscription_faq")
        request.call == "POST subscriptions/purchase" -> purchase(request.user(), request.body()["subscription_id"].int())
        request.call.startsWith("DELETE subscriptions/") -> cancel(request.user(), request.path.substringAfterLast('/').toInt())
        else -> UNHANDLED
    }

    private fun redeem(user: MutableMap<String, Any?>, typed: String?): Map<String, Any?> {
        val code = typed?.trim()?.uppercase(Locale.ROOT).orEmpty()
        val promo = list("promo_codes").firstOrNull { it["code"] == code }
            ?: throw BackEnd.Failure(404, "promo_code_not_found", "There is no promo code $typed.")
        val used = (user["redeemed_codes"] as? List<String>).orEmpty()
        if (code in used) throw BackEnd.Failure(409, "promo_code_used", "You have already used $code.")
        user["redeemed_codes"] = used + code
        user["bonus_balance"] = (user["bonus_balance"] as? Number)?.toLong().let { (it ?: 0) + (promo["bonus"] as Number).toLong() }
        return mapOf("message" to promo["message"])
    }

    private fun referral(user: Map<String, Any?>): Map<String, Any?> {
        val code = (backEnd.state["referral_codes"] as Map<String, String>)[user["phone"]]
            ?: throw BackEnd.Failure(404, "no_referral_code", "You have no referral code yet.")
        return mapOf("code" to code, "link" to "${backEnd.state["referral_link"]}$code")
    }

    private fun loyalty(user: Map<String, Any?>): Map<String, Any?> {
        val joined = user["loyalty"] as? Map<String, Any?>
        val active = joined?.let { level ->
            val goal = list("loyalty_levels").first { it["id"].int() == level["level_id"].int() }["rides"].int()
            val rides = level["rides"].int()
            mapOf(
                "level_id" to level["level_id"],
                "progress" to rides.toDouble() / goal,
                "progress_start" to "$rides",
                "progress_end" to "$goal",
                "usage" to if (rides >= goal) "$rides" else null,
                "valid_till" to if (rides >= goal) level["valid_till"] else null,
            )
        }
        return mapOf("levels" to list("loyalty_levels"), "active_level" to active)
    }

    private fun joinLevel(user: MutableMap<String, Any?>, id: Int): Map<String, Any?> {
        val level = list("loyalty_levels").firstOrNull { it["id"].int() == id }
            ?: throw BackEnd.Failure(404, "level_not_found", "There is no such level.")
        if (level["disabled"] == true) throw BackEnd.Failure(400, "level_disabled", "${level["title"]} can't be joined yet.")
        user["loyalty"] = mapOf("level_id" to id, "rides" to 0, "valid_till" to LocalDate.now().plusDays(30).toString())
        return mapOf("message" to (backEnd.state["loyalty_message"] as String).replace("{level}", level["title"] as String))
    }

    private fun price(amount: Any?) = String.format(Locale.ROOT, "%.2f %s", (amount as Number).toDouble(), backEnd.state["currency"])

    private fun plan(plan: Map<String, Any?>) = plan - "area_id" - "valid_in" - "rides" + ("price" to price(plan["price"])) +
        ("daily_usage" to listOf(mapOf("key" to "subscription.rides", "title" to plan["details"], "value" to plan["rides"])))

    private fun subscriptions(user: Map<String, Any?>, areaId: Int?): Map<String, Any?> {
        val areas = list("subscription_areas")
        val owned = user["subscription"] as? Map<String, Any?>
        if (owned != null) {
            val bought = list("subscription_plans").first { it["id"].int() == owned["id"].int() }
            val usage = listOf(
                mapOf("key" to "subscription.rides", "title" to bought["details"], "value" to bought["rides"]),
                mapOf("key" to "subscription.next.payment.date", "title" to "Next payment", "value" to owned["next_payment"]),
            )
            return mapOf(
                "subscription" to true, "info" to true, "message" to null, "areas" to areas, "zones" to emptyList<Any>(),
                "valid_list" to bought["valid_in"], "subscriptions" to listOf(plan(bought) + ("daily_usage" to usage)),
            )
        }
        // With one area its plans show at once; otherwise those of the chosen area.
        val area = areaId ?: areas.singleOrNull()?.get("id")?.int()
        val plans = list("subscription_plans").filter { it["area_id"].int() == area }.map { plan(it) }
        return mapOf(
            "subscription" to false, "info" to true, "message" to null, "areas" to areas, "zones" to plans,
            "valid_list" to emptyList<Any>(), "subscriptions" to emptyList<Any>(),
        )
    }

    private fun purchase(user: MutableMap<String, Any?>, id: Int): Map<String, Any?> {
        val plan = list("subscription_plans").firstOrNull { it["id"].int() == id }
            ?: throw BackEnd.Failure(404, "subscription_not_found", "There is no such subscription.")
        if (user["subscription"] != null) throw BackEnd.Failure(409, "subscription_active", "You already have a subscription.")
        val price = (plan["price"] as Number).toDouble()
        val balance = (user["balance"] as Number).toDouble()
        if (balance < price) throw BackEnd.Failure(402, "insufficient_balance", "Add ${price(price - balance)} to your wallet to buy ${plan["name"]}.")
        user["balance"] = balance - price
        user["subscription"] = mapOf("id" to id, "next_payment" to LocalDate.now().plusDays(30).toString())
        return subscriptions(user, null)
    }

    private fun cancel(user: MutableMap<String, Any?>, id: Int): Map<String, Any?> {
        val owned = user["subscription"] as? Map<String, Any?>
        if (owned == null || owned["id"].int() != id) throw BackEnd.Failure(404, "subscription_not_found", "You have no such subscription.")
        user.remove("subscription")
        return mapOf("cancelled" to id)
    }
}
