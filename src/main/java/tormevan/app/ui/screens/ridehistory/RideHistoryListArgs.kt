package tormevan.app.ui.screens.ridehistory

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import tormevan.app.data.ridehistory.MapJsonAdapter

/** The history list's argument: the service ("SHARING", "TAXI", "RENTAL") it was opened from. */
@JsonClass(generateAdapter = true)
data class RideHistoryListArgs(val flow: String)

class RideHistoryListArgsJsonAdapter(@Suppress("UNUSED_PARAMETER") moshi: Moshi) : MapJsonAdapter<RideHistoryListArgs>() {
    override fun read(json: Map<String, Any?>) = RideHistoryListArgs(json.text("flow"))
    override fun write(value: RideHistoryListArgs) = mapOf("flow" to value.flow)
}
