/*
 * Target of a web support item: a required url and a required title, both strings.
 */
package tormevan.app.data.support

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class WebTypeData(
    @Json(name = "url") val url: String,
    @Json(name = "title") val title: String,
)
