/*
 * One date choice: the "formatted_date" text as title and the "date" string as value, both
 * required; Java-serializable.
 */
package tormevan.app.data.taxi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ScheduledDate(
    @Json(name = "formatted_date") val title: String,
    @Json(name = "date") val value: String
) : Serializable
