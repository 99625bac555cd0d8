package routecache

import com.google.android.gms.maps.model.Marker

/**
 * The route markers the map shows, kept until [clear] takes them off the map.
 */
class RouteCache {
    val markers = mutableListOf<Marker>()

    fun clear() {
        markers.forEach { it.remove() }
        markers.clear()
    }
}
