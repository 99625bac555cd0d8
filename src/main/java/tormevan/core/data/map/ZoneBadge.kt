package tormevan.core.data.map

import com.squareup.moshi.JsonClass
import java.io.Serializable

/** A label the map shows at [coordinates] of a zone. */
@JsonClass(generateAdapter = true)
data class ZoneBadge(
    val id: Int? = null,
    val title: String,
    val coordinates: Coordinates,
) : Serializable
