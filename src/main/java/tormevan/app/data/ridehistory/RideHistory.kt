package tormevan.app.data.ridehistory

import com.squareup.moshi.JsonClass

/** One past ride as the history list shows it: [price] is absent for a ride without a charge. */
@JsonClass(generateAdapter = true)
data class RideHistory(
    val id: Int,
    val title: String,
    val subtitle: String,
    val summary: String,
    val price: String?,
)

/** One page of the history; [nextPage] is null on the last. */
@JsonClass(generateAdapter = true)
data class RideHistoryPage(val items: List<RideHistory>, val nextPage: Int?)

/** One past ride in full: its [route] as [latitude, longitude] points and its invoice, if any. */
@JsonClass(generateAdapter = true)
data class RideHistoryDetails(
    val id: Int,
    val title: String,
    val subtitle: String,
    val summary: String,
    val price: String?,
    val invoiceId: String?,
    val route: List<List<Double>>,
)
