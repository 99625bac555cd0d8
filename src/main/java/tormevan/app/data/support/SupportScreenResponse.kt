/*
 * Response model wrapping a list of SupportItem; when the "items" key is absent, the list defaults
 * to empty.
 */
package tormevan.app.data.support

import support.SupportItem
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class SupportScreenResponse(
    @Json(name = "items") val items: List<SupportItem> = emptyList()
)
