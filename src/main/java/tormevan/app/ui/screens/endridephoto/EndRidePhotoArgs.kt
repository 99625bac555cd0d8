package tormevan.app.ui.screens.endridephoto

import gj.p_2

/**
 * The generated adapter rejects JSON where any of these three fields is missing or null.
 */
@p_2(generateAdapter = true)
data class EndRidePhotoArgs(
    val controlFlow: String,
    val vehicleId: Int,
    val endRidePhotoTexts: List<List<String>>
)
