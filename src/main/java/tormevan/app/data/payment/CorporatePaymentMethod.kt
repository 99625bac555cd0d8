package tormevan.app.data.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Representa un método de pago corporativo, identificado por `id` y con un `title` visible.
 */
@JsonClass(generateAdapter = true)
data class CorporatePaymentMethod(
    @Json(name = "id") val id: String,
    @Json(name = "title") val title: String
) : Serializable
