package tormevan.app.ui.screens.startride

import com.squareup.moshi.JsonClass

/**
 * The start screen's arguments: the flow starting the ride ("SHARING", "RENTAL"), the vehicle, the
 * bar's [title], the scanned or typed [code] and the add-ons chosen.
 */
@JsonClass(generateAdapter = true)
data class StartRideArgs(
    val controlFlow: String,
    val vehicleId: Int,
    val title: String?,
    val code: String?,
    val addonIds: List<Int> = emptyList(),
)
