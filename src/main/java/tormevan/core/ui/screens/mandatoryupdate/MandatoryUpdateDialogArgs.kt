package tormevan.core.ui.screens.mandatoryupdate

import com.squareup.moshi.JsonClass

/**
 * What the mandatory update dialog is opened with: the version the rider must update to.
 */
@JsonClass(generateAdapter = true)
data class MandatoryUpdateDialogArgs(
    val requiredVersion: String
)
