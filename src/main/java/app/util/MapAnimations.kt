package app.util

import android.location.Location
import android.os.SystemClock
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

/** How long a marker or circle takes to move to a new location. */
private const val DURATION_MS = 1000L
private const val FRAME_MS = 16L

private fun between(from: LatLng, to: LatLng, fraction: Float) = LatLng(
    from.latitude + (to.latitude - from.latitude) * fraction,
    from.longitude + (to.longitude - from.longitude) * fraction,
)

/** Runs [step] with the fraction of the animation done, frame by frame, until it is done or cancelled. */
private suspend fun animate(step: (Float) -> Unit) {
    val start = SystemClock.uptimeMillis()
    while (coroutineContext.isActive) {
        val fraction = ((SystemClock.uptimeMillis() - start).toFloat() / DURATION_MS).coerceAtMost(1f)
        step(fraction)
        if (fraction >= 1f) return
        delay(FRAME_MS)
    }
}

/** Moves [marker] from [from] to [to]; a cancelled move stops where it is. */
suspend fun animateMarker(marker: Marker, from: LatLng, to: LatLng) = animate { fraction ->
    marker.position = between(from, to, fraction)
}

/**
 * Moves [circle] from [from] to [to] while its radius goes from [fromRadius] to [location]'s
 * accuracy (metres).
 */
suspend fun animateCircle(circle: Circle, from: LatLng, to: LatLng, location: Location, fromRadius: Double) =
    animate { fraction ->
        circle.center = between(from, to, fraction)
        circle.radius = fromRadius + (location.accuracy - fromRadius) * fraction
    }
