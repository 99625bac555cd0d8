package tormevan.app.ui.screens.endride

import com.squareup.moshi.JsonClass

/** The end screen's arguments: the vehicle ridden and the flow the ride is in ("SHARING"). */
@JsonClass(generateAdapter = true)
data class EndRideArgs(val vehicleId: Int, val controlFlow: String)
