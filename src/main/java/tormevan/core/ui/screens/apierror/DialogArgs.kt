package tormevan.core.ui.screens.apierror

import com.squareup.moshi.JsonClass
import tormevan.core.data.DialogIcon

/**
 * What a dialog shows: texts (translation keys or plain text), an icon and its buttons. A dialog
 * with a [callback] answers with a dialog.DialogResult carrying it as its key.
 */
@JsonClass(generateAdapter = true)
data class DialogArgs @JvmOverloads constructor(
    val message: String? = null,
    val title: String? = null,
    val icon: DialogIcon? = null,
    val primaryButton: String? = null,
    val secondaryButton: String? = null,
    val positiveButtonText: String? = null,
    val callback: String? = null,
)
