package tormevan.app.data.app

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi model pairing a required language code with its display name.
 */
@JsonClass(generateAdapter = true)
data class Language(
  @Json(name = "code")
  val code: String,
  @Json(name = "name")
  val name: String
)
