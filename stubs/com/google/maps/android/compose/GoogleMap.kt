// Stands in for Maps Compose's map (com.google.maps.android:maps-compose).
package com.google.maps.android.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.Mercator
import com.google.android.gms.maps.Viewport
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polygon
import kotlin.math.floor

/** What the map's content composables share: its camera, its screen and its tappable polygons. */
internal class MapScope(val camera: CameraPositionState) {
    var viewport: Viewport = Viewport(1, 1, 1f)

    class TappablePolygon(val polygon: Polygon, val zIndex: Float, val onClick: (Polygon) -> Unit)

    val polygons = mutableStateListOf<TappablePolygon>()

    fun screenOf(position: LatLng): Offset = Mercator.toScreen(position, camera.position, viewport).let { (x, y) -> Offset(x, y) }
}

internal val LocalMapScope = staticCompositionLocalOf<MapScope> { error("outside a GoogleMap") }

/**
 * A map without tiles (a plain grid for the ground) that draws its [content]: markers (tappable,
 * each its icon, its content or a small labelled pin), polygons, circles and lines. Dragging pans
 * the camera of [cameraPositionState]; a tap on a clickable polygon goes to its onClick, another
 * tap to [onMapClick].
 */
@Composable
fun GoogleMap(
    modifier: Modifier = Modifier,
    cameraPositionState: CameraPositionState = rememberCameraPositionState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    onMapClick: ((LatLng) -> Unit)? = null,
    onMapLoaded: (() -> Unit)? = null,
    content: @Composable () -> Unit = {},
) {
    val density = LocalDensity.current
    val direction = LocalLayoutDirection.current
    val scope = remember(cameraPositionState) { MapScope(cameraPositionState) }
    val onClick by rememberUpdatedState(onMapClick)
    BoxWithConstraints(modifier.clipToBounds().background(GROUND)) {
        val viewport = with(density) {
            Viewport(
                constraints.maxWidth, constraints.maxHeight, density.density,
                contentPadding.calculateLeftPadding(direction).roundToPx(), contentPadding.calculateTopPadding().roundToPx(),
                contentPadding.calculateRightPadding(direction).roundToPx(), contentPadding.calculateBottomPadding().roundToPx(),
            )
        }
        scope.viewport = viewport
        SideEffect { cameraPositionState.viewport = viewport }
        Box(
            Modifier
                .fillMaxSize()
                .drawBehind { drawGrid(scope) }
                .pointerInput(scope) {
                    // Only one-finger drags are handled, so the pinch, double-tap, rotate and tilt
                    // gestures that Maps' map answers by default change nothing here.
                    detectDragGestures { change, drag ->
                        change.consume()
                        cameraPositionState.position = Mercator.panned(cameraPositionState.position, -drag.x, -drag.y, scope.viewport)
                    }
                }
                .pointerInput(scope) {
                    detectTapGestures { offset ->
                        val point = Mercator.fromScreen(offset.x, offset.y, cameraPositionState.position, scope.viewport)
                        val hit = scope.polygons.filter { it.polygon.isClickable && com.google.android.gms.maps.GoogleMap.contains(it.polygon.points, point) }
                            .maxByOrNull { it.zIndex }
                        if (hit != null) hit.onClick(hit.polygon) else onClick?.invoke(point)
                    }
                },
        )
        CompositionLocalProvider(LocalMapScope provides scope) { content() }
    }
    // Runs once, right after the first composition, while Maps Compose calls onMapLoaded only once
    // the map has finished rendering.
    LaunchedEffect(Unit) { onMapLoaded?.invoke() }
}

private val GROUND = Color(0xFFEBEDEF)
private val GRID = Color(0xFFD5D8DC)

private fun androidx.compose.ui.graphics.drawscope.DrawScope.drawGrid(scope: MapScope) {
    val camera = scope.camera.position
    val viewport = scope.viewport
    val tile = 256f * viewport.density
    val world = Mercator.worldSize(camera.zoom, viewport.density)
    val originX = viewport.centerX - Mercator.x(camera.target) * world
    val originY = viewport.centerY - Mercator.y(camera.target) * world
    var x = (originX + floor(-originX / tile) * tile).toFloat()
    while (x < size.width) {
        drawLine(GRID, Offset(x, 0f), Offset(x, size.height))
        x += tile
    }
    var y = (originY + floor(-originY / tile) * tile).toFloat()
    while (y < size.height) {
        drawLine(GRID, Offset(0f, y), Offset(size.width, y))
        y += tile
    }
}
