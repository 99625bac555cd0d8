/*
 * A marker callback that returns true for each marker, exposed as one shared companion instance.
 */
package app.ridehistory.ui

import com.google.android.gms.maps.model.Marker

class AlwaysTrueMarkerFilter : (Marker) -> Boolean {
    override fun invoke(marker: Marker) = true

    companion object {
        val instance = AlwaysTrueMarkerFilter()
    }
}
