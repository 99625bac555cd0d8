/*
 * Web entry of the support screen, carrying the same four display fields as
 * TutorialSupportScreenItem plus a nested WebTypeData object.
 */
package tormevan.app.data.support

import app.support.SupportItemType
import app.support.SupportScreenItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class WebSupportScreenItem(
    @Json(name = "title") override val title: String,
    @Json(name = "icon") override val icon: String,
    @Json(name = "iconTint") val iconTint: String,
    @Json(name = "type") override val type: SupportItemType,
    @Json(name = "data") val data: WebTypeData
) : SupportScreenItem {
    /**
     * id mirrors iconTint, not any field of data.
     */
    override val id: String
        get() = iconTint
}
