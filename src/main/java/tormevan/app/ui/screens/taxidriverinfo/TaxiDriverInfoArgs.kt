package tormevan.app.ui.screens.taxidriverinfo

import com.squareup.moshi.JsonClass

/** Navigation argument of the driver info screen: the ride and the driver's name for its title. */
@JsonClass(generateAdapter = true)
data class TaxiDriverInfoArgs(val rideId: Int, val driverName: String)
