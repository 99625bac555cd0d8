package tormevan.app.data.sumsub

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The access token the identity verification SDK is started with.
 */
@JsonClass(generateAdapter = true)
data class Sumsub(
    @Json(name = "token") val token: String
)
