/*
 * One time choice: the "formatted_time" text as title and the "time" string as value, both
 * required; Java-serializable.
 */
package tormevan.app.data.taxi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ScheduledTime(
    @Json(name = "formatted_time") val title: String,
    @Json(name = "time") val value: String
) : Serializable
