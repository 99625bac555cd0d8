// Stands in for Google Maps' polygon (com.google.android.gms:play-services-maps).
package com.google.android.gms.maps.model

/** A polygon on a map; a clickable one reports taps inside it to the map's polygon listener. */
class Polygon internal constructor(options: PolygonOptions, private val owner: Marker.Owner) {
    private fun <T> drawn(initial: T) = kotlin.properties.Delegates.observable(initial) { _, _, _ -> owner.changed() }

    private var outline: List<LatLng> by drawn(options.points.toList())
    /** A copy of the outline, as Maps' getPoints() gives it. */
    var points: MutableList<LatLng>
        get() = outline.toMutableList()
        set(value) { outline = value.toList() }
    var fillColor: Int by drawn(options.fillColor)
    var strokeColor: Int by drawn(options.strokeColor)
    var strokeWidth: Float by drawn(options.strokeWidth)
    var zIndex: Float by drawn(options.zIndex)
    var isClickable: Boolean = options.clickable
    var tag: Any? = null

    fun remove() = owner.removeShape(this)
}
