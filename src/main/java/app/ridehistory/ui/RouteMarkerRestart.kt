/*
 * A composable wrapper that, when invoked, draws a RouteMarker at its stored point.
 */
package app.ridehistory.ui

import androidx.compose.runtime.Composable
import com.google.android.gms.maps.model.LatLng

class RouteMarkerRestart(val point: LatLng, val flags: Int) {
    @Composable
    operator fun invoke() {
        RouteMarker(point)
    }
}
