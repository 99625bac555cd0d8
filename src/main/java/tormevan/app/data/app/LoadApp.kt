package tormevan.app.data.app

import moshi.Json
import moshi.JsonClass

/**
 * The status field is required; a missing or null value fails parsing.
 */
@JsonClass(generateAdapter = true)
data class LoadApp(
  @Json(name = "status") val status: String
)
