/*
 * Draws markers along a route in the theme's primary color: a start pin at the first point, a
 * RouteMarker at each point in between, and an end pin at the last. Each derived value is
 * remembered with the list as its key, so it is recomputed only when points changes. An empty list
 * draws nothing.
 */
package app.ridehistory.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.MarkerComposable
import com.google.maps.android.compose.rememberMarkerState
import ui.theme.LocalThemeColors

class RoutePolylineComposable(val points: List<LatLng>) {
    @Composable
    operator fun invoke() {
        val color = LocalThemeColors.current.primary

        val startPoint = remember(points) { points.firstOrNull() }
        if (startPoint != null) {
            // The bottom-center anchor puts the pin tip on the point. Returning true from onClick
            // consumes the click. The end pin's zIndex of 3 draws above this pin's 2 where they
            // overlap.
            MarkerComposable(
                color,
                state = rememberMarkerState(key = startPoint.toString(), position = startPoint),
                anchor = Offset(0.5f, 1.0f),
                zIndex = 2.0f,
                onClick = AlwaysTrueFilter.instance,
            ) {
                StartPinMarker(color)()
            }
        }

        // Points between the start and the end of the route
        val middlePoints = remember(points) { points.drop(1).dropLast(1) }
        // With one point the middle list is empty, and that point gets both a start pin and an end
        // pin. With two points there are no middle markers.
        for (point in middlePoints) {
            RouteMarker(point)
        }

        val endPoint = remember(points) { points.lastOrNull() }
        if (endPoint != null) {
            MarkerComposable(
                color,
                state = rememberMarkerState(key = endPoint.toString(), position = endPoint),
                anchor = Offset(0.5f, 1.0f),
                zIndex = 3.0f,
                onClick = AlwaysTrueMarkerFilter.instance,
            ) {
                EndPinMarker(color)()
            }
        }
    }
}
