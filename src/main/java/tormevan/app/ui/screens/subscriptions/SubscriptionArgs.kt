package tormevan.app.ui.screens.subscriptions

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import tormevan.app.data.ridehistory.MapJsonAdapter

/** The subscriptions screen's arguments: none so far. */
@JsonClass(generateAdapter = true)
class SubscriptionArgs

class SubscriptionArgsJsonAdapter(@Suppress("UNUSED_PARAMETER") moshi: Moshi) : MapJsonAdapter<SubscriptionArgs>() {
    override fun read(json: Map<String, Any?>) = SubscriptionArgs()
    override fun write(value: SubscriptionArgs) = emptyMap<String, Any?>()
}
