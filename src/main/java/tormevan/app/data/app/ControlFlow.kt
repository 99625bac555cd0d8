package tormevan.app.data.app

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi model with a generated adapter; all three mapped JSON fields are required non-null
 * strings.
 */
@JsonClass(generateAdapter = true)
data class ControlFlow(
    @Json(name = "type")
    val type: String,
    @Json(name = "icon_url")
    val iconUrl: String,
    @Json(name = "title_key")
    val localizationKey: String
)
