package tormevan.app.ui.screens.reservation

import com.squareup.moshi.JsonClass

/**
 * What the reservation screen is opened with: the vehicle, and optionally its name and the
 * reservation's length in minutes.
 */
@JsonClass(generateAdapter = true)
data class ReservationArgs(
    val vehicleId: Int,
    val reservationMinutes: Int? = null,
    val vehicleName: String? = null,
)
