package tormevan.app.ui.screens.taxiwheretogo

/** The route's limits: at most [maxStops] stops between the pick-up and the destination. */
data class TaxiSettings(val maxStops: Int)
