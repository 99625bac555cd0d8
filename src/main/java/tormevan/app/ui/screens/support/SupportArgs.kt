package tormevan.app.ui.screens.support

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import tormevan.app.data.ridehistory.MapJsonAdapter

/** The support screen's argument: the service ("SHARING", "TAXI", "RENTAL") whose items it shows. */
@JsonClass(generateAdapter = true)
data class SupportArgs(val flow: String) {
    /** The vehicle card's support: the service's items (the screen shows no vehicle's own). */
    constructor(flow: String, @Suppress("UNUSED_PARAMETER") vehicleCode: String?) : this(flow)
}

class SupportArgsJsonAdapter(@Suppress("UNUSED_PARAMETER") moshi: Moshi) : MapJsonAdapter<SupportArgs>() {
    override fun read(json: Map<String, Any?>) = SupportArgs(json.text("flow"))
    override fun write(value: SupportArgs) = mapOf("flow" to value.flow)
}
