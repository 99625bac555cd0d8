package app.ui.rentselect

import java.io.Serializable

/** The zone picked on the rental location screen, for the pick-up or the return. */
data class RentZoneResult(val zoneId: Int, val isPickup: Boolean) : Serializable {
    companion object {
        const val KEY = "RentZoneResult"
    }
}
