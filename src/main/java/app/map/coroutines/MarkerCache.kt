package app.map.coroutines

import com.google.android.gms.maps.model.Marker

/**
 * The zone markers the map shows, kept until [clear] takes them off the map.
 */
class MarkerCache {
    val markers = mutableListOf<Marker>()

    fun clear() {
        markers.forEach { it.remove() }
        markers.clear()
    }
}
