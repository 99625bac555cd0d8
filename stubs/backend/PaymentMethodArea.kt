// Part of the back-end stand-in (see BackEnd.kt).
package backend

import java.util.Locale

/**
 * The rider's payment methods (data.json "payment_methods", by phone): `GET payment-methods`
 * (the cards, the selected one, the balance and the add options offered), `PUT
 * payment-methods/selected` `{id}`, `POST payment-methods` `{token}` (a card Stripe tokenized; it
 * becomes the selected one) and `DELETE payment-methods/{id}`. Answers carry status 1 when done.
 */
class PaymentMethodArea(backEnd: BackEnd) : Area(backEnd) {

    @Suppress("UNCHECKED_CAST")
    internal val riders = (backEnd.state["payment_methods"] as Map<String, Map<String, Any?>>)
        .mapValues { (_, v) -> v.toMutableMap().apply { this["methods"] = (v["methods"] as List<Map<String, Any?>>).toMutableList() } }

    override fun route(request: BackEnd.Request): Any? {
        val call = request.call
        return when {
            call == "GET payment-methods" -> list(request.user())
            call == "PUT payment-methods/selected" -> select(request.user(), request.body()["id"] as? String)
            call == "POST payment-methods" -> add(request.user(), request.body()["token"] as? String)
            call.startsWith("DELETE payment-methods/") -> delete(request.user(), call.substringAfterLast('/'))
            else -> Area.UNHANDLED
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun methods(rider: Map<String, Any?>) = rider["methods"] as MutableList<Map<String, Any?>>

    private fun rider(user: Map<String, Any?>) =
        riders[user["phone"]] ?: throw BackEnd.Failure(404, "no_payment_methods", "No payment methods.")

    /** The name of the rider's selected card, as the wallet shows it; null without one. */
    internal fun selectedName(user: Map<String, Any?>): String? =
        riders[user["phone"]]?.let { rider -> methods(rider).firstOrNull { it["id"] == rider["selected"] }?.get("name") as String? }

    private fun list(user: Map<String, Any?>): Map<String, Any?> {
        val rider = rider(user)
        return mapOf(
            "payment_methods" to methods(rider),
            "selected_payment_method_id" to rider["selected"],
            "payment_options" to rider["options"],
            "balance" to String.format(Locale.ROOT, "%.2f %s", (user["balance"] as Number).toDouble(), backEnd.state["currency"]),
            "show_google_pay" to rider["google_pay"],
            "show_bancontact" to rider["bancontact"],
            "show_ideal" to rider["ideal"],
            "footer_text" to null,
        )
    }

    private fun answer(rider: Map<String, Any?>, status: Int) = mapOf(
        "status" to status,
        "selected_payment_method_id" to rider["selected"],
        "selected_payment_method" to methods(rider).firstOrNull { it["id"] == rider["selected"] },
    )

    private fun select(user: Map<String, Any?>, id: String?): Map<String, Any?> {
        val rider = rider(user)
        if (methods(rider).none { it["id"] == id }) throw BackEnd.Failure(404, "no_payment_method", "No such payment method.")
        (rider as MutableMap)["selected"] = id
        return answer(rider, 1)
    }

    private fun add(user: Map<String, Any?>, token: String?): Map<String, Any?> {
        val rider = rider(user)
        // Stripe is never asked here: any token that starts with "pm_" is taken as a valid card
        // and every other token is declined, whereas Stripe itself rejects payment method ids it
        // did not issue; the card's name comes from the token's own text, so "pm_card_visa" gives
        // "Card Visa".
        if (token?.startsWith("pm_") != true) throw BackEnd.Failure(402, "card_declined", "Your card was declined.")
        if (methods(rider).none { it["id"] == token }) {
            methods(rider) += mapOf("id" to token, "name" to "Card " + token.removePrefix("pm_card_").replaceFirstChar { it.uppercase() })
        }
        (rider as MutableMap)["selected"] = token
        return answer(rider, 1)
    }

    private fun delete(user: Map<String, Any?>, id: String): Map<String, Any?> {
        val rider = rider(user)
        if (!methods(rider).removeAll { it["id"] == id }) return answer(rider, 0)
        if (rider["selected"] == id) (rider as MutableMap)["selected"] = methods(rider).firstOrNull()?.get("id")
        return answer(rider, 1)
    }
}
