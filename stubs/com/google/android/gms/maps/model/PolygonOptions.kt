// Stands in for Google Maps' polygon options (com.google.android.gms:play-services-maps).
package com.google.android.gms.maps.model

import android.graphics.Color

/** A new polygon: its outline and colours. */
class PolygonOptions {
    internal val points = mutableListOf<LatLng>()
    internal var fillColor = Color.TRANSPARENT
    internal var strokeColor = Color.BLACK
    internal var strokeWidth = 10f
    internal var zIndex = 0f
    internal var clickable = false

    /**
     * This stub keeps only an outline; Maps' PolygonOptions also takes holes, geodesic and
     * visibility.
     */
    fun add(point: LatLng): PolygonOptions = apply { points += point }

    fun addAll(points: Iterable<LatLng>): PolygonOptions = apply { this.points += points }

    fun fillColor(color: Int): PolygonOptions = apply { fillColor = color }

    fun strokeColor(color: Int): PolygonOptions = apply { strokeColor = color }

    fun strokeWidth(width: Float): PolygonOptions = apply { strokeWidth = width }

    fun zIndex(z: Float): PolygonOptions = apply { zIndex = z }

    fun clickable(clickable: Boolean): PolygonOptions = apply { this.clickable = clickable }
}
