/*
 * Turns the back end's wallet and charge JSON into WalletResponse and ChargeResponse by reading
 * the whole object into a map of values, then casting each snake_case key into its field; both
 * adapters only read, and writing throws.
 */
package tormevan.app.data.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** Reads a [WalletResponse] from the back end's snake_case JSON. */
@Suppress("UNCHECKED_CAST")
internal class WalletResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WalletResponse>() {

    override fun fromJson(reader: JsonReader): WalletResponse {
        val json = reader.readJsonValue() as Map<String, Any?>
        // readJsonValue gives numbers as Double, so toLong truncates: 12.7 reads as 12, and an
        // absent or null key gives null.
        fun long(key: String) = (json[key] as Number?)?.toLong()
        // An absent or null list reads as empty, so paymentMethods and topUpOptions are never
        // null.
        fun list(key: String) = json[key] as List<Map<String, Any?>>? ?: emptyList()
        // Booleans count only a JSON true, so absent, null or "true" as text all give false;
        // absent auto top-up texts become "".
        return WalletResponse(
            provider = json["provider"] as String,
            stripeCustomerId = json["stripe_customer_id"] as String?,
            stripeEphemeralKey = json["stripe_ephemeral_key"] as String?,
            paymentMethods = list("payment_methods").map {
                // Each account needs both keys as strings; a missing one fails the cast and
                // throws.
                WalletResponse.StripeAccount(it["publishable_key"] as String, it["merchant_name"] as String)
            },
            topUpOptions = list("top_up_options").map { TopUpOption((it["amount"] as Number).toLong(), it["label"] as String) },
            fixedAmount = long("fixed_amount"),
            minAmount = long("min_amount"),
            card = json["card"] as String?,
            needAddCard = json["need_add_card"] == true,
            autoTopUp = json["auto_top_up"] == true,
            autoTopUpAmount = json["auto_top_up_amount"] as String? ?: "",
            autoTopUpThreshold = json["auto_top_up_threshold"] as String? ?: "",
            isAutoTopUpAvailable = json["is_auto_top_up_available"] == true,
            promo = json["promo"] as String?,
        )
    }

    override fun toJson(writer: JsonWriter, value: WalletResponse?): Unit = throw UnsupportedOperationException()
}

/** Reads a [ChargeResponse]. */
internal class ChargeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ChargeResponse>() {

    /**
     * Only "amount" is read; other keys are ignored, and a missing amount throws.
     */
    override fun fromJson(reader: JsonReader): ChargeResponse =
        ChargeResponse((reader.readJsonValue() as Map<*, *>)["amount"] as String)

    override fun toJson(writer: JsonWriter, value: ChargeResponse?): Unit = throw UnsupportedOperationException()
}
