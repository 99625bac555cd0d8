// Stands in for Maps Compose's shapes (com.google.maps.android:maps-compose).
package com.google.maps.android.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.zIndex
import com.google.android.gms.maps.Mercator
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions

private fun MapScope.path(points: List<LatLng>, close: Boolean) = Path().apply {
    points.forEachIndexed { i, point ->
        val offset = screenOf(point)
        if (i == 0) moveTo(offset.x, offset.y) else lineTo(offset.x, offset.y)
    }
    if (close) close()
}

/** A filled outline; a [clickable] one hands taps inside it to [onClick]. */
@Composable
fun Polygon(
    points: List<LatLng>,
    clickable: Boolean = false,
    fillColor: Color = Color.Black,
    strokeColor: Color = Color.Black,
    strokeWidth: Float = 10f,
    tag: Any? = null,
    visible: Boolean = true,
    zIndex: Float = 0f,
    onClick: (Polygon) -> Unit = {},
) {
    if (!visible) return
    val scope = LocalMapScope.current
    val polygon = remember(points) { Polygon(PolygonOptions().addAll(points), Unowned) }
    polygon.isClickable = clickable
    polygon.tag = tag
    polygon.fillColor = fillColor.toArgb()
    polygon.strokeColor = strokeColor.toArgb()
    polygon.strokeWidth = strokeWidth
    polygon.zIndex = zIndex
    DisposableEffect(polygon, onClick) {
        val entry = MapScope.TappablePolygon(polygon, zIndex, onClick)
        scope.polygons += entry
        onDispose { scope.polygons -= entry }
    }
    // Shapes compete with markers by zIndex here, so one can cover a marker, while Maps draws
    // markers above every shape whatever the zIndex.
    Canvas(Modifier.fillMaxSize().zIndex(zIndex)) {
        val path = scope.path(points, close = true)
        drawPath(path, fillColor)
        if (strokeWidth > 0f) drawPath(path, strokeColor, style = Stroke(strokeWidth))
    }
}

/** A circle of [radius] metres around [center]. */
@Composable
fun Circle(
    center: LatLng,
    radius: Double = 0.0,
    fillColor: Color = Color.Transparent,
    strokeColor: Color = Color.Black,
    strokeWidth: Float = 10f,
    visible: Boolean = true,
    zIndex: Float = 0f,
) {
    if (!visible) return
    val scope = LocalMapScope.current
    Canvas(Modifier.fillMaxSize().zIndex(zIndex)) {
        val camera = scope.camera.position
        val pixels = (radius * Mercator.pixelsPerMeter(center.latitude, camera.zoom, scope.viewport.density)).toFloat()
        val offset = scope.screenOf(center)
        drawCircle(fillColor, pixels, offset)
        if (strokeWidth > 0f) drawCircle(strokeColor, pixels, offset, style = Stroke(strokeWidth))
    }
}

/** A line through [points]. */
@Composable
fun Polyline(
    points: List<LatLng>,
    color: Color = Color.Black,
    width: Float = 10f,
    visible: Boolean = true,
    zIndex: Float = 0f,
) {
    if (!visible) return
    val scope = LocalMapScope.current
    Canvas(Modifier.fillMaxSize().zIndex(zIndex)) {
        drawPath(scope.path(points, close = false), color, style = Stroke(width))
    }
}
