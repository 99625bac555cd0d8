package tormevan.app.ui.screens.belmetra

import com.squareup.moshi.JsonClass

/**
 * What the location screen is opened with: the translation key of the text that says why the
 * location is needed.
 */
@JsonClass(generateAdapter = true)
data class BelmeTraArgs(val descriptionKey: String)
