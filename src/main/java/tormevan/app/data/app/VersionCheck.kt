package tormevan.app.data.app

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The back end's answer on the app's version: the first item says which version is required and
 * whether updating to it is mandatory.
 */
@JsonClass(generateAdapter = true)
data class VersionCheck(
    @Json(name = "info") val info: List<VersionInfo>
)
