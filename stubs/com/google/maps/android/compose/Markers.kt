// Stands in for Maps Compose's markers (com.google.maps.android:maps-compose).
package com.google.maps.android.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import kotlin.math.roundToInt

/** The map's marker object handed to a marker's onClick; the composable draws it. */
internal object Unowned : Marker.Owner {
    override fun changed() = Unit

    override fun remove(marker: Marker) = Unit

    /**
     * Polygon.remove() on a composable's polygon ends here and does nothing, while in Maps it
     * takes the polygon off the map.
     */
    override fun removeShape(shape: Any) = Unit
}

/**
 * Places [content] so that its point at [anchor] (fractions of its size) stands on [state]'s
 * position. A tap on it goes to [onClick]; unless that returns true, the camera centres on it.
 */
@Composable
private fun PlacedMarker(
    state: MarkerState,
    anchor: Offset,
    zIndex: Float,
    visible: Boolean,
    title: String?,
    tag: Any?,
    onClick: (Marker) -> Boolean,
    content: @Composable () -> Unit,
) {
    if (!visible) return
    val scope = LocalMapScope.current
    val marker = remember(state) { Marker(MarkerOptions().position(state.position), Unowned) }
    marker.position = state.position
    marker.title = title
    marker.tag = tag
    Layout(
        content = {
            Box(
                Modifier.clickable {
                    // The default only recentres the camera, while Maps also shows the marker's
                    // info window if it has one.
                    if (!onClick(marker)) {
                        val camera = scope.camera.position
                        scope.camera.position = CameraPosition(state.position, camera.zoom, camera.tilt, camera.bearing)
                    }
                },
            ) { content() }
        },
        modifier = Modifier.fillMaxSize().zIndex(zIndex),
    ) { measurables, constraints ->
        val placeable = measurables.single().measure(Constraints())
        layout(constraints.maxWidth, constraints.maxHeight) {
            val point = scope.screenOf(state.position)
            placeable.place(
                (point.x - anchor.x * placeable.width).roundToInt(),
                (point.y - anchor.y * placeable.height).roundToInt(),
            )
        }
    }
}

/** A marker drawn as its [icon], or as a small pin labelled with its [title]. */
@Composable
fun Marker(
    state: MarkerState = rememberMarkerState(),
    title: String? = null,
    anchor: Offset = Offset(0.5f, 1.0f),
    zIndex: Float = 0f,
    visible: Boolean = true,
    icon: BitmapDescriptor? = null,
    tag: Any? = null,
    onClick: (Marker) -> Boolean = { false },
) {
    PlacedMarker(state, anchor, zIndex, visible, title, tag, onClick) {
        if (icon != null) {
            Image(remember(icon) { icon.bitmap.asImageBitmap() }, contentDescription = title)
        } else {
            // With no icon, this stub draws the title as a red label, while Maps draws its default
            // pin instead.
            Text(
                text = title ?: "•",
                color = Color.White,
                fontSize = 11.sp,
                modifier = Modifier
                    .background(PIN, RoundedCornerShape(10.dp))
                    .border(1.5.dp, Color.White, RoundedCornerShape(10.dp))
                    .padding(horizontal = 6.dp, vertical = 3.dp),
            )
        }
    }
}

/** A marker drawn as [content]; [keys] are the values the content depends on. */
@Composable
fun MarkerComposable(
    vararg keys: Any,
    state: MarkerState = rememberMarkerState(),
    anchor: Offset = Offset(0.5f, 1.0f),
    zIndex: Float = 0f,
    visible: Boolean = true,
    title: String? = null,
    tag: Any? = null,
    onClick: (Marker) -> Boolean = { false },
    content: @Composable () -> Unit,
) {
    // keys go unused: the content is composed live, while Maps Compose renders it to a bitmap that
    // is redrawn when keys change.
    PlacedMarker(state, anchor, zIndex, visible, title, tag, onClick, content)
}

private val PIN = Color(0xFFD32F2F)
