package app.map.coroutines

import com.google.android.gms.maps.model.Marker

/**
 * The zone markers the map shows, kept until [clear] takes them off the map.
 */
class MarkerCache {
    val markers = mutableListOf<Marker>()

    /** The zones' outlines the map draws (tagged with their ZoneEntity). */
    val zones = mutableListOf<com.google.android.gms.maps.model.Polygon>()

    /** The zone whose outline holds [point], if any. */
    fun zoneAt(point: com.google.android.gms.maps.model.LatLng): com.google.android.gms.maps.model.Polygon? =
        zones.lastOrNull { com.google.maps.android.PolyUtil.containsLocation(point, it.points, true) }

    fun clear() {
        markers.forEach { it.remove() }
        markers.clear()
    }
}
