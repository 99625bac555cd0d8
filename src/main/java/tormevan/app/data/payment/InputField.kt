package tormevan.app.data.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Describe un campo de formulario que el usuario debe completar para un método de pago.
 */
@JsonClass(generateAdapter = true)
data class InputField(
    @Json(name = "key") val key: String,
    @Json(name = "label") val label: String,
    @Json(name = "value") val value: String = "",
    @Json(name = "min_length") val minLength: Int? = null,
    @Json(name = "max_length") val maxLength: Int? = null,
    @Json(name = "required") val required: Boolean = false
)
