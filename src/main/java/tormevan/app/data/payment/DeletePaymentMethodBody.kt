package tormevan.app.data.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Body del borrado de un método de pago. Mapea
 * `paymentMethodId` al campo `payment_method_id` y `controlFlow` al campo `flow`.
 */
@JsonClass(generateAdapter = true)
data class DeletePaymentMethodBody(
    @Json(name = "payment_method_id") val paymentMethodId: String,
    @Json(name = "flow") val controlFlow: String
)
