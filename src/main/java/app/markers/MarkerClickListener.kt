package app.markers

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/**
 * The map's first marker listener: it takes every tap, so the map neither moves to the marker nor
 * opens an info window until a screen sets a listener of its own.
 */
class MarkerClickListener : GoogleMap.OnMarkerClickListener {
    override fun onMarkerClick(marker: Marker): Boolean = true
}
