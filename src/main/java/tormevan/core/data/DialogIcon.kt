package tormevan.core.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The icon a dialog shows above its title. In JSON each kind carries its label under "type"
 * (see routes.DialogIconAdapters); a plain Moshi, as the routes use, reads it with DialogIconJsonAdapter.
 */
@JsonClass(generateAdapter = true)
sealed class DialogIcon {

    /**
     * An emoji drawn as text.
     */
    @JsonClass(generateAdapter = true)
    data class EmojiDialogIcon(
        @Json(name = "emoji") val emoji: String
    ) : DialogIcon()
}
