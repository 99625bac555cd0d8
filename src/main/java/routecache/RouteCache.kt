package routecache

import com.google.android.gms.maps.model.Marker

/**
 * The route markers the map shows, kept until [clear] takes them off the map.
 */
class RouteCache {
    val markers = mutableListOf<Marker>()

    /** The route marker under the screen [point], if any. */
    fun markerAt(point: android.graphics.Point, projection: com.google.android.gms.maps.Projection): Marker? =
        markers.firstOrNull { app.util.LocationProximityChecker.isPointNearLocation(it, point, projection) }

    fun markerFor(marker: Marker): Marker? = marker.takeIf { it in markers }

    fun clear() {
        markers.forEach { it.remove() }
        markers.clear()
    }
}
