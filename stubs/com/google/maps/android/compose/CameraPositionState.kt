// Stands in for Maps Compose's camera state (com.google.maps.android:maps-compose).
package com.google.maps.android.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.Projection
import com.google.android.gms.maps.Viewport
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

/** The camera of a [GoogleMap] composable; changing [position] moves the map. */
class CameraPositionState(position: CameraPosition = CameraPosition(LatLng(0.0, 0.0), 0f, 0f, 0f)) {

    var position: CameraPosition by mutableStateOf(position)

    /** The screen of the map this camera is shown on, once it is laid out. */
    internal var viewport: Viewport? = null

    /** null until the map is laid out. */
    val projection: Projection? get() = viewport?.let { Projection(position, it) }

    fun move(update: CameraUpdate) {
        position = update.apply(position, viewport ?: Viewport(1080, 1920, 2.625f))
    }

    /** The stand-in moves at once. */
    suspend fun animate(update: CameraUpdate, durationMs: Int = Int.MAX_VALUE) = move(update)
}

@Composable
fun rememberCameraPositionState(init: CameraPositionState.() -> Unit = {}): CameraPositionState =
    remember { CameraPositionState().apply(init) }
