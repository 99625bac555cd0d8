package tormevan.app.ui.screens.reservationcancel

import com.squareup.moshi.JsonClass

/** When the reservation ends, on the elapsedRealtime clock. */
@JsonClass(generateAdapter = true)
data class CancelReservationArgs(val reservationExpirationRealtime: Long)
