/*
 * Holds the ride id that the cancel screen decodes from its navigation argument.
 */
package tormevan.app.ui.screens.taxicancelride

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CancelTaxiRideArgs(val rideId:Int)
