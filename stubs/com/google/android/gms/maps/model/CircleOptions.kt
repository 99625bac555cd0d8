// Stands in for Google Maps' circle options (com.google.android.gms:play-services-maps).
package com.google.android.gms.maps.model

import android.graphics.Color

/** A new circle: its centre, radius in metres and colours. */
class CircleOptions {
    internal var center = LatLng(0.0, 0.0)
    internal var radius = 0.0
    internal var fillColor = Color.TRANSPARENT
    internal var strokeColor = Color.BLACK
    internal var strokeWidth = 10f
    internal var zIndex = 0f

    fun center(center: LatLng): CircleOptions = apply { this.center = center }

    fun radius(radius: Double): CircleOptions = apply { this.radius = radius }

    fun fillColor(color: Int): CircleOptions = apply { fillColor = color }

    fun strokeColor(color: Int): CircleOptions = apply { strokeColor = color }

    fun strokeWidth(width: Float): CircleOptions = apply { strokeWidth = width }

    fun zIndex(z: Float): CircleOptions = apply { zIndex = z }
}
