// Part of the back-end stand-in (see BackEnd.kt).
package backend

import java.util.Locale

/**
 * The rider's wallet (data.json "wallets", by phone, made for a rider without one; its card is the name of the rider's selected
 * payment method, none without one): `GET wallet`, `PUT wallet/auto-top-up`
 * `{enabled}`, and `POST stripe/charge` `{payment_method, amount}`, which pays the debt first and
 * adds the rest to the balance (amounts in minor units); `POST stripe/payment-intents` `{amount, type}`
 * (IDEAL, BANCONTACT; at least the wallet's min_amount) answers the intent's id and client secret.
 * A wallet of another provider pays on the provider's web page: `POST web-payments` `{username, amount}`
 * answers the request's id and page; `GET web-payments/{id}` its status, "pending" until the provider
 * marked it "paid" (data.json "web_payments"; only a test does), which adds the amount to the balance.
 */
class WalletArea(backEnd: BackEnd) : Area(backEnd) {

    @Suppress("UNCHECKED_CAST")
    private val wallets get() = backEnd.state["wallets"] as MutableMap<String, MutableMap<String, Any?>>

    override fun route(request: BackEnd.Request): Any? = when (request.call) {
        "GET wallet" -> wallet(request.user())
        "PUT wallet/auto-top-up" -> wallet(request.user()).apply {
            if (this["is_auto_top_up_available"] != true) throw BackEnd.Failure(400, "auto_top_up_unavailable", "Auto top-up is not available.")
            this["auto_top_up"] = request.body()["enabled"] as? Boolean ?: throw BackEnd.Failure(400, "bad_request", "Missing enabled.")
        }
        "POST stripe/charge" -> charge(request.user(), request.body())
        "POST stripe/payment-intents" -> paymentIntent(request.user(), request.body())
        "POST web-payments" -> webPayment(request.user(), request.body())
        else -> Regex("GET web-payments/(wp_\\d+)").matchEntire(request.call)?.let { webPaymentStatus(request.user(), it.groupValues[1]) } ?: Area.UNHANDLED
    }

    /** The rider's wallet; a rider the data gives none (one who signed up) gets a Stripe wallet shaped as the data's first. */
    private fun wallet(user: Map<String, Any?>): MutableMap<String, Any?> =
        wallets.getOrPut(user["phone"] as String) {
            val id = (user["phone"] as String).filter(Char::isDigit)
            HashMap(wallets.values.first()).apply { putAll(mapOf("stripe_customer_id" to "cus_$id", "stripe_ephemeral_key" to "ek_$id", "auto_top_up" to false)) }
        }.apply {
            this["card"] = backEnd.areas.firstNotNullOf { it as? PaymentMethodArea }.selectedName(user)
        }

    private fun charge(user: MutableMap<String, Any?>, body: Map<String, Any?>): Map<String, Any?> {
        if (wallet(user)["provider"] != "STRIPE") throw BackEnd.Failure(400, "no_stripe", "This wallet takes no card payments.")
        if ((body["payment_method"] as? String)?.startsWith("pm_") != true) throw BackEnd.Failure(402, "card_declined", "Your card was declined.")
        val amount = (body["amount"] as? Number)?.toLong()?.takeIf { it > 0 } ?: throw BackEnd.Failure(400, "bad_request", "Missing amount.")
        val debt = (user["debt"] as Number?)?.toLong() ?: 0L
        val paidDebt = minOf(debt, amount)
        user["debt"] = (debt - paidDebt).takeIf { it > 0 }
        user["balance"] = (user["balance"] as Number).toDouble() + (amount - paidDebt) / 100.0
        val text = String.format(Locale.ROOT, "%.2f %s", amount / 100.0, backEnd.state["currency"])
        BackEnd.log("charged $text to ${user["phone"]}")
        return mapOf("amount" to text)
    }

    private val intents = mutableListOf<Map<String, Any?>>()

    private fun paymentIntent(user: Map<String, Any?>, body: Map<String, Any?>): Map<String, Any?> {
        val type = body["type"] as? String
        if (type !in listOf("IDEAL", "BANCONTACT")) throw BackEnd.Failure(400, "bad_request", "Unknown payment type.")
        val min = (wallet(user)["min_amount"] as Number?)?.toLong() ?: 0L
        val id = "pi_${intents.size + 1}"
        intents += mapOf("id" to id, "phone" to user["phone"], "type" to type, "amount" to maxOf(min, (body["amount"] as? Number)?.toLong() ?: 0L))
        return mapOf("id" to id, "client_secret" to "${id}_secret")
    }

    @Suppress("UNCHECKED_CAST")
    private val webPayments get() = backEnd.state.getOrPut("web_payments") { mutableListOf<MutableMap<String, Any?>>() } as MutableList<MutableMap<String, Any?>>

    private fun webPayment(user: Map<String, Any?>, body: Map<String, Any?>): Map<String, Any?> {
        if (wallet(user)["provider"] in listOf("STRIPE", "NO_PROVIDER")) throw BackEnd.Failure(400, "no_web_payment", "This wallet takes no web payments.")
        val amount = (body["amount"] as? Number)?.toLong()?.takeIf { it > 0 } ?: throw BackEnd.Failure(400, "bad_request", "Missing amount.")
        val id = "wp_${webPayments.size + 1}"
        webPayments += mutableMapOf("id" to id, "phone" to user["phone"], "amount" to amount, "status" to "pending")
        return mapOf("request_id" to id, "url" to "${backEnd.url}api/v1/web-payments/$id", "is_redirect" to false)
    }

    private fun webPaymentStatus(user: MutableMap<String, Any?>, id: String): Map<String, Any?> {
        val payment = webPayments.firstOrNull { it["id"] == id && it["phone"] == user["phone"] } ?: throw BackEnd.Failure(404, "not_found", "No web payment $id.")
        if (payment["status"] == "paid" && payment.put("credited", true) == null) {
            user["balance"] = (user["balance"] as Number).toDouble() + (payment["amount"] as Long) / 100.0
        }
        return mapOf("status" to payment["status"])
    }
}
