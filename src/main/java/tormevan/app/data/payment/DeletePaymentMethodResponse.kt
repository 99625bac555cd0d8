package tormevan.app.data.payment

import com.squareup.moshi.JsonClass
import tormevan.app.data.vehicle.SelectedPaymentMethod

/** The back end's answer to deleting a payment method: [status] and the method selected after it. */
@JsonClass(generateAdapter = true)
data class DeletePaymentMethodResponse(
    val status: Int,
    val selectedPaymentMethodId: String? = null,
    val selectedPaymentMethod: SelectedPaymentMethod,
)
