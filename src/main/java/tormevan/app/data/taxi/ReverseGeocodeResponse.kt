/*
 * A reverse-geocode reply with a title and a token, each optional and null when absent.
 */
package tormevan.app.data.taxi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReverseGeocodeResponse(
    @Json(name = "title") val title: String? = null,
    @Json(name = "token") val token: String? = null
)
