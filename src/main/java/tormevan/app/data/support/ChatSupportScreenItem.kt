/*
 * Describes a support entry read from JSON with title, icon, iconTint and type; its id comes from
 * iconTint.
 */
package tormevan.app.data.support

import app.support.SupportItemType
import app.support.SupportScreenItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A support entry that opens the chat with support.
 */
@JsonClass(generateAdapter = true)
internal data class ChatSupportScreenItem(
    @Json(name = "title") override val title: String,
    @Json(name = "icon") override val icon: String,
    @Json(name = "iconTint") val iconTint: String,
    @Json(name = "type") override val type: SupportItemType,
) : SupportScreenItem {
    /**
     * Entries that share a tint share an id, whatever their title.
     */
    override val id: String
        get() = iconTint
}
