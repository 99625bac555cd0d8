/*
 * Holds the rate-ride screen arguments, parsed from JSON by a Moshi-generated adapter.
 */
package tormevan.app.ui.screens.rateride

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RateRideArgs(
    val totalPaid: String?,
    val paymentInfo: String?,
    val rideId: Int,
    val controlFlow: String
)
