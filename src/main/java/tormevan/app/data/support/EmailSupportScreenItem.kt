/*
 * Describes a support entry read from JSON with title, icon, iconTint, type and a nested data
 * object; its id is its iconTint.
 */
package tormevan.app.data.support

import app.support.SupportItemType
import app.support.SupportScreenItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A support entry that writes an email to the address in [data].
 */
@JsonClass(generateAdapter = true)
internal data class EmailSupportScreenItem(
    @Json(name = "title") override val title: String,
    @Json(name = "icon") override val icon: String,
    @Json(name = "iconTint") val iconTint: String,
    @Json(name = "type") override val type: SupportItemType,
    @Json(name = "data") val data: EmailTypeData
) : SupportScreenItem {
    /**
     * The id ignores data, so two entries with the same tint match.
     */
    override val id: String
        get() = iconTint
}
