/*
 * Carries the id of the ride to show, and converts it to and from a one-entry map such as
 * {"rideId": 12}.
 */
package tormevan.app.ui.screens.ridehistorydetails

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import tormevan.app.data.ridehistory.MapJsonAdapter

/** The ride whose details the screen shows. */
@JsonClass(generateAdapter = true)
data class RideHistoryDetailsArgs(val rideId: Int)

class RideHistoryDetailsArgsJsonAdapter(@Suppress("UNUSED_PARAMETER") moshi: Moshi) : MapJsonAdapter<RideHistoryDetailsArgs>() {
    /**
     * The id is read back from the "rideId" entry that write puts there.
     */
    override fun read(json: Map<String, Any?>) = RideHistoryDetailsArgs(json.int("rideId"))
    override fun write(value: RideHistoryDetailsArgs) = mapOf("rideId" to value.rideId)
}
