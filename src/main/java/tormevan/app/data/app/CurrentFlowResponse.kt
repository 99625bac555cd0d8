package tormevan.app.data.app

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing or null "flow" both yield a null flow.
 */
@JsonClass(generateAdapter = true)
data class CurrentFlowResponse(
  @Json(name = "flow") @JvmField val flow: String? = null
)
