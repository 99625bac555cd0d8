/*
 * Scheduling data: the lists of scheduled dates and times plus a variable-pricing message, all
 * three required.
 */
package tormevan.app.data.taxi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScheduledData(
    @Json(name = "scheduled_dates") val dates: List<ScheduledDate>,
    @Json(name = "scheduled_times") val times: List<ScheduledTime>,
    @Json(name = "scheduled_ride_variable_price_message") val pricingInfo: String
)
