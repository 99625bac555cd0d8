package app.camera

import android.location.Location
import com.google.android.gms.maps.GoogleMap

/** How far apart, in metres, the map's visible corners are (its diagonal). */
fun visibleDistance(map: GoogleMap): Float {
    val region = map.projection.visibleRegion
    val distance = FloatArray(1)
    Location.distanceBetween(region.nearLeft.latitude, region.nearLeft.longitude, region.farRight.latitude, region.farRight.longitude, distance)
    return distance[0]
}
