package tormevan.app.ui.screens.home.rental

import common.ButtonStatus

/** What the zones-and-dates sheet shows: the chosen places and times, a note and its button's state. */
data class RentalSheetState(
    val pickupLocation: String,
    val returnLocation: String,
    val pickupDate: String,
    val returnDate: String,
    val note: String,
    val status: ButtonStatus,
)
