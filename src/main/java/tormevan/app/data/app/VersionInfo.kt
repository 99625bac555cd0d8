/*
 * One entry of a version check: the required version and whether updating to it is mandatory.
 */
package tormevan.app.data.app

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VersionInfo(
    @Json(name = "required_version") val requiredVersion: String,
    @Json(name = "is_mandatory") val isMandatory: Boolean
)
