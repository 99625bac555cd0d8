// Stands in for Google Maps' polyline options (com.google.android.gms:play-services-maps).
package com.google.android.gms.maps.model

import android.graphics.Color

/** A new line through points. */
class PolylineOptions {
    internal val points = mutableListOf<LatLng>()
    internal var color = Color.BLACK
    internal var width = 10f
    internal var zIndex = 0f

    /**
     * Takes one point per call, unlike Maps' add, which also accepts several at once.
     */
    fun add(point: LatLng): PolylineOptions = apply { points += point }

    fun addAll(points: Iterable<LatLng>): PolylineOptions = apply { this.points += points }

    fun color(color: Int): PolylineOptions = apply { this.color = color }

    fun width(width: Float): PolylineOptions = apply { this.width = width }

    fun zIndex(z: Float): PolylineOptions = apply { zIndex = z }
}
