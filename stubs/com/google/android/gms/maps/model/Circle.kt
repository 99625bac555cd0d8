// Stands in for Google Maps' circle (com.google.android.gms:play-services-maps).
package com.google.android.gms.maps.model

/** A circle on a map; changes are drawn at once. */
class Circle internal constructor(options: CircleOptions, private val owner: Marker.Owner) {
    private fun <T> drawn(initial: T) = kotlin.properties.Delegates.observable(initial) { _, _, _ -> owner.changed() }

    var center: LatLng by drawn(options.center)
    var radius: Double by drawn(options.radius)
    var fillColor: Int by drawn(options.fillColor)
    var strokeColor: Int by drawn(options.strokeColor)
    var strokeWidth: Float by drawn(options.strokeWidth)
    var zIndex: Float by drawn(options.zIndex)
    var tag: Any? = null

    fun remove() = owner.removeShape(this)
}
