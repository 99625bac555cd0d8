// Stands in for Google Maps' projection (com.google.android.gms:play-services-maps).
package com.google.android.gms.maps

import android.graphics.Point
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

/** Converts between positions and screen points for the camera it was taken at. */
class Projection internal constructor(private val camera: CameraPosition, private val viewport: Viewport) {
    fun toScreenLocation(location: LatLng): Point {
        val (x, y) = Mercator.toScreen(location, camera, viewport)
        return Point(Math.round(x), Math.round(y))
    }

    fun fromScreenLocation(point: Point): LatLng =
        Mercator.fromScreen(point.x.toFloat(), point.y.toFloat(), camera, viewport)

    /** The corners of what the map shows. */
    val visibleRegion: com.google.android.gms.maps.model.VisibleRegion
        get() {
            val corner = { x: Int, y: Int -> fromScreenLocation(Point(x, y)) }
            val (w, h) = viewport.width to viewport.height
            return com.google.android.gms.maps.model.VisibleRegion(corner(0, h), corner(w, h), corner(0, 0), corner(w, 0))
        }
}
