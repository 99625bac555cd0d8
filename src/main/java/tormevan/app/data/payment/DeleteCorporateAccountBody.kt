package tormevan.app.data.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Body para desvincular una cuenta corporativa, identificada por `corporate_account_id`.
 */
@JsonClass(generateAdapter = true)
data class DeleteCorporateAccountBody(
    @Json(name = "corporate_account_id") val corporateAccountId: Int
)
