package tormevan.app.ui.screens.paymentmethod

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * The payment method route's arguments: the service it is opened for, what is paid for ([payForId])
 * and an [amount] to pay (minor units; set, the screen adds a method to pay it), whether a method is
 * being chosen, and whether the payment success screen returns here.
 */
@JsonClass(generateAdapter = true)
data class PaymentMethodArgs(
    val serviceType: String? = null,
    val payForId: String? = null,
    val amount: Long? = null,
    val isPaymentSelection: Boolean = false,
    val returnToPaymentMethod: Boolean = false,
)

/** Reads and writes [PaymentMethodArgs] as the route passes them. */
class PaymentMethodArgsJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentMethodArgs>() {
    override fun fromJson(reader: JsonReader): PaymentMethodArgs {
        val json = reader.readJsonValue() as Map<*, *>
        return PaymentMethodArgs(
            json["serviceType"] as String?, json["payForId"] as String?, (json["amount"] as Number?)?.toLong(),
            json["isPaymentSelection"] == true, json["returnToPaymentMethod"] == true,
        )
    }

    override fun toJson(writer: JsonWriter, value: PaymentMethodArgs?) {
        writer.beginObject()
        writer.name("serviceType").value(value!!.serviceType).name("payForId").value(value.payForId)
        writer.name("amount").value(value.amount).name("isPaymentSelection").value(value.isPaymentSelection)
        writer.name("returnToPaymentMethod").value(value.returnToPaymentMethod)
        writer.endObject()
    }
}

/** What the payment method screen shows. */
sealed class PaymentMethodUiState {
    data object Loading : PaymentMethodUiState()

    data class Content(
        val paymentMethods: List<tormevan.app.data.payment.PaymentMethod>,
        val selected: SelectedMethod?,
        val paymentOptions: List<tormevan.app.data.payment.AddPaymentMethod>,
        val balance: String?,
        val showGooglePay: Boolean,
        val showBancontact: Boolean,
        val showIdeal: Boolean,
        val footerText: String?,
    ) : PaymentMethodUiState() {
        /** The chosen method's [id], [isLoading] while the back end takes the choice. */
        data class SelectedMethod(val id: String, val isLoading: Boolean) {
            companion object {
                @JvmStatic
                fun withLoading(state: SelectedMethod, isLoading: Boolean) = state.copy(isLoading = isLoading)
            }
        }
    }
}
