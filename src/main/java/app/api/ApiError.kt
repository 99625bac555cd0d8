package app.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The body the back end sends with a failed request. The code is required; the message may be
 * missing or null.
 */
@JsonClass(generateAdapter = true)
data class ApiError(
    @Json(name = "code") val code: String,
    @Json(name = "message") val message: String?
)
