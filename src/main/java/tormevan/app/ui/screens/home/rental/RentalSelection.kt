package tormevan.app.ui.screens.home.rental

/** A chosen entry of the rental sheet's lists, by its position. */
data class RentalSelection(val index: Int)
