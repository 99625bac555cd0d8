/*
 * Holds an area's nested coordinate lists and its type string as read from JSON, and converts the
 * coordinates into map points.
 */
package tormevan.core.data.map

import com.google.android.gms.maps.model.LatLng

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
class Area(
    @Json(name = "coordinates")
    val coordinates: List<List<List<Double>>>,
    @Json(name = "type")
    val type: String
) : Serializable {
    fun toLatLngs(): ArrayList<LatLng> {
        // Joins the second-level lists into one list; each innermost list is read as [longitude,
        // latitude] and needs at least two entries.
        return ArrayList(coordinates.flatten().map { LatLng(it[1], it[0]) })
    }
}
