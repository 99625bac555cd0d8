package tormevan.app.data.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Respuesta al desvincular una cuenta corporativa, con un único campo `message`.
 */
@JsonClass(generateAdapter = true)
data class DeleteCorporateAccountResponse(
    @Json(name = "message") val message: String
)
