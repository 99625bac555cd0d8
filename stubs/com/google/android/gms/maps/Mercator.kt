// Part of the Google Maps stand-in (com.google.android.gms:play-services-maps): the map's projection.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sinh

/**
 * The screen a map is drawn on: its size in pixels, the padding its camera centre keeps clear of
 * and the display's density (a world of 256 dp at zoom 0, as on Google's maps).
 */
class Viewport(
    val width: Int,
    val height: Int,
    val density: Float,
    val paddingLeft: Int = 0,
    val paddingTop: Int = 0,
    val paddingRight: Int = 0,
    val paddingBottom: Int = 0,
) {
    val centerX: Float get() = paddingLeft + (width - paddingLeft - paddingRight) / 2f
    val centerY: Float get() = paddingTop + (height - paddingTop - paddingBottom) / 2f
}

/** Web Mercator, the projection of Google's maps; x and y run over the world from 0 to 1. */
object Mercator {
    const val MIN_ZOOM = 2f
    const val MAX_ZOOM = 21f
    private const val EARTH_CIRCUMFERENCE = 40_075_016.686

    fun worldSize(zoom: Float, density: Float): Double = 256.0 * density * 2.0.pow(zoom.toDouble())

    fun x(position: LatLng): Double = (position.longitude + 180.0) / 360.0

    fun y(position: LatLng): Double {
        val sinLat = sin(position.latitude * PI / 180.0).coerceIn(-0.9999, 0.9999)
        return 0.5 - ln((1 + sinLat) / (1 - sinLat)) / (4 * PI)
    }

    fun position(x: Double, y: Double): LatLng =
        LatLng(atan(sinh(PI - 2 * PI * y)) * 180.0 / PI, x * 360.0 - 180.0)

    /** The screen point of [position], as (x, y) pixels. */
    fun toScreen(position: LatLng, camera: CameraPosition, viewport: Viewport): Pair<Float, Float> {
        val world = worldSize(camera.zoom, viewport.density)
        var dx = x(position) - x(camera.target)
        // The shorter way round the world.
        if (dx > 0.5) dx -= 1.0 else if (dx < -0.5) dx += 1.0
        val dy = y(position) - y(camera.target)
        return (viewport.centerX + dx * world).toFloat() to (viewport.centerY + dy * world).toFloat()
    }

    /** The position at the screen point ([px], [py]). */
    fun fromScreen(px: Float, py: Float, camera: CameraPosition, viewport: Viewport): LatLng {
        val world = worldSize(camera.zoom, viewport.density)
        val x = x(camera.target) + (px - viewport.centerX) / world
        val y = (y(camera.target) + (py - viewport.centerY) / world).coerceIn(0.0, 1.0)
        return position(x, y)
    }

    /** Pixels per metre at [latitude]. */
    fun pixelsPerMeter(latitude: Double, zoom: Float, density: Float): Double =
        worldSize(zoom, density) / (EARTH_CIRCUMFERENCE * cos(latitude * PI / 180.0))

    /** The camera moved by the screen distance ([dx], [dy]) pixels. */
    fun panned(camera: CameraPosition, dx: Float, dy: Float, viewport: Viewport): CameraPosition {
        val target = fromScreen(viewport.centerX + dx, viewport.centerY + dy, camera, viewport)
        return CameraPosition(target, camera.zoom, camera.tilt, camera.bearing)
    }
}
