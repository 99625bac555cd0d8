package tormevan.app.ui.screens.rentalcarlist

import com.squareup.moshi.JsonClass
import tormevan.app.data.rent.AvailableCars

/** The cars free in the chosen zone for the chosen dates. */
@JsonClass(generateAdapter = true)
data class CarListArgs(val availableCars: AvailableCars)
