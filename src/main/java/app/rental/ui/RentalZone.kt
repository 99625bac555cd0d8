package app.rental.ui

/** A rental zone as the car list is asked for it: the zone and its company. */
data class RentalZone(val zoneId: Int, val companyId: Int, val title: String)

/** The pick-up and return zones chosen so far. */
data class ZoneSelection(val pickupZoneId: Int? = null, val returnZoneId: Int? = null)

/** The booking's pick-up time: the range's start. */
val RentalDates.pickUpTime: String get() = startDate

/** The booking's return time: the range's end. */
val RentalDates.dropOffTime: String get() = endDate
