/*
 * A marker callback that answers true for every marker, shared through one companion instance.
 */
package app.ridehistory.ui

import com.google.android.gms.maps.model.Marker

class AlwaysTrueClusterFilter : (Marker) -> Boolean {
    override fun invoke(marker: Marker) = true

    companion object {
        val instance = AlwaysTrueClusterFilter()
    }
}
