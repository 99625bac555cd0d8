// Stands in for Google Maps' polyline (com.google.android.gms:play-services-maps).
package com.google.android.gms.maps.model

/** A line on a map; changes are drawn at once. */
class Polyline internal constructor(options: PolylineOptions, private val owner: Marker.Owner) {
    private fun <T> drawn(initial: T) = kotlin.properties.Delegates.observable(initial) { _, _, _ -> owner.changed() }

    var points: List<LatLng> by drawn(options.points.toList())
    var color: Int by drawn(options.color)
    var width: Float by drawn(options.width)
    var zIndex: Float by drawn(options.zIndex)
    var tag: Any? = null

    fun remove() = owner.removeShape(this)
}
