package tormevan.core.data

import com.squareup.moshi.JsonClass

/** The picture a dialog shows above its text. */
@JsonClass(generateAdapter = true)
sealed class DialogIcon {

    /** An emoji, drawn as text. */
    data class EmojiDialogIcon(val emoji: String) : DialogIcon()
}
