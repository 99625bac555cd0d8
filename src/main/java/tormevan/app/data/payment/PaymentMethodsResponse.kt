package tormevan.app.data.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.Serializable

/** One of the rider's payment methods (a card), as the back end lists it; it travels as a navigation result. */
@JsonClass(generateAdapter = true)
data class PaymentMethod(val id: String, val name: String, val iconUrl: String? = null) : Serializable, PaymentMethodChoice {
    override val title get() = name
    override val logoUrl get() = iconUrl
    constructor(json: Map<String, Any?>) : this(json["id"] as String, json["name"] as String, json["icon_url"] as String?)
}

/** An option for adding a payment method; adding it charges [chargeAmount] (minor units) when above 0. */
@JsonClass(generateAdapter = true)
data class AddPaymentMethod(val type: String, val title: String, val chargeAmount: Long = 0L) {
    constructor(json: Map<String, Any?>) :
        this(json["type"] as String, json["title"] as String, (json["charge_amount"] as Number?)?.toLong() ?: 0L)
}

/** The payment method screen's data: the methods, the selected one, the balance and the add options shown. */
@JsonClass(generateAdapter = true)
data class PaymentMethodsResponse(
    val paymentMethods: List<PaymentMethod>,
    val selectedPaymentMethodId: String?,
    val paymentOptions: List<AddPaymentMethod>,
    val balance: String?,
    val showGooglePay: Boolean,
    val showBancontact: Boolean,
    val showIdeal: Boolean,
    val footerText: String?,
) {
    val selectedPaymentMethod: PaymentMethod? get() = paymentMethods.firstOrNull { it.id == selectedPaymentMethodId }

    @Suppress("UNCHECKED_CAST")
    constructor(json: Map<String, Any?>) : this(
        (json["payment_methods"] as List<Map<String, Any?>>).map(::PaymentMethod),
        json["selected_payment_method_id"] as String?,
        (json["payment_options"] as List<Map<String, Any?>>? ?: emptyList()).map(::AddPaymentMethod),
        json["balance"] as String?,
        json["show_google_pay"] == true,
        json["show_bancontact"] == true,
        json["show_ideal"] == true,
        json["footer_text"] as String?,
    )
}

/** The back end's answer to selecting, adding or deleting a payment method: [status] 1 when it went through. */
@JsonClass(generateAdapter = true)
data class SetPaymentMethodAsSelectedResponse(@JvmField val status: Int, @JvmField val selectedPaymentMethodId: String?, @JvmField val selectedPaymentMethod: PaymentMethod?) {
    @Suppress("UNCHECKED_CAST")
    constructor(json: Map<String, Any?>) : this(
        (json["status"] as Number).toInt(),
        json["selected_payment_method_id"] as String?,
        (json["selected_payment_method"] as Map<String, Any?>?)?.let(::PaymentMethod),
    )
}

/** Reads [T] from the JSON object the back end sends; these answers are only read. */
@Suppress("UNCHECKED_CAST")
abstract class ReadOnlyJsonAdapter<T>(private val read: (Map<String, Any?>) -> T) : JsonAdapter<T>() {
    override fun fromJson(reader: JsonReader): T = read(reader.readJsonValue() as Map<String, Any?>)
    override fun toJson(writer: JsonWriter, value: T?) = throw UnsupportedOperationException("read only")
}

class PaymentMethodJsonAdapter(moshi: Moshi) : ReadOnlyJsonAdapter<PaymentMethod>(::PaymentMethod)
class AddPaymentMethodJsonAdapter(moshi: Moshi) : ReadOnlyJsonAdapter<AddPaymentMethod>(::AddPaymentMethod)
class PaymentMethodsResponseJsonAdapter(moshi: Moshi) : ReadOnlyJsonAdapter<PaymentMethodsResponse>(::PaymentMethodsResponse)
class SetPaymentMethodAsSelectedResponseJsonAdapter(moshi: Moshi) :
    ReadOnlyJsonAdapter<SetPaymentMethodAsSelectedResponse>(::SetPaymentMethodAsSelectedResponse)
