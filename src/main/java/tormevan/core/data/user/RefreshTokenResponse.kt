/*
 * Holds the single required "token" string read from a JSON object.
 */
package tormevan.core.data.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefreshTokenResponse(
    @Json(name = "token")
    val token: String
)
