package tormevan.app.data.app

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi model holding one required status string from the response.
 */
@JsonClass(generateAdapter = true)
data class LoadApp(
  @Json(name = "status") val status: String
)
