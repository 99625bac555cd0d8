/*
 * Screen arguments; the view model decodes them with Moshi from the route argument.
 */
package tormevan.app.ui.screens.endridephoto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EndRidePhotoArgs(
    val controlFlow: String,
    val vehicleId: Int,
    val endRidePhotoTexts: List<List<String>>
)
