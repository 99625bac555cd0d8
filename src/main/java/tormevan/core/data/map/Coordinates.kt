package tormevan.core.data.map

import com.squareup.moshi.JsonClass
import java.io.Serializable

/** A position as the back end sends it. */
@JsonClass(generateAdapter = true)
data class Coordinates(
    var longitude: Double = 0.0,
    var latitude: Double = 0.0,
) : Serializable {
    fun toLatLng() = com.google.android.gms.maps.model.LatLng(latitude, longitude)
}
