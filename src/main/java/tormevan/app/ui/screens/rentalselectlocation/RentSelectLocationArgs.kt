package tormevan.app.ui.screens.rentalselectlocation

import com.squareup.moshi.JsonClass

/** A rental zone the rider can pick. */
@JsonClass(generateAdapter = true)
data class Location(val id: Int, val title: String)

/** The zones to pick from, for the pick-up ([pickupLocation]) or the return. */
@JsonClass(generateAdapter = true)
data class RentSelectLocationArgs(val pickupLocation: Boolean, val zones: List<Location>)
