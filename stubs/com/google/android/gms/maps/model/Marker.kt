// Stands in for Google Maps' marker (com.google.android.gms:play-services-maps).
package com.google.android.gms.maps.model

/**
 * A marker on a map: each change is drawn at once; [remove] takes it off the map. Without an icon
 * it is drawn as a small pin labelled with its title.
 */
class Marker internal constructor(
    options: MarkerOptions,
    private val owner: Owner,
) {
    /** The map that draws the marker. */
    internal interface Owner {
        fun changed()

        fun remove(marker: Marker)

        fun removeShape(shape: Any)
    }

    private fun <T> drawn(initial: T) = kotlin.properties.Delegates.observable(initial) { _, _, _ -> owner.changed() }

    var position: LatLng by drawn(options.position)
    var rotation: Float by drawn(options.rotation)
    var zIndex: Float by drawn(options.zIndex)
    var title: String? by drawn(options.title)
    var isVisible: Boolean by drawn(options.visible)
    var alpha: Float by drawn(1f)
    var tag: Any? = null

    internal var icon: BitmapDescriptor? by drawn(options.icon)
    internal var anchorU: Float by drawn(options.anchorU)
    internal var anchorV: Float by drawn(options.anchorV)
    internal val isFlat: Boolean = options.flat

    fun setIcon(descriptor: BitmapDescriptor?) {
        icon = descriptor
    }

    fun setAnchor(u: Float, v: Float) {
        anchorU = u
        anchorV = v
    }

    fun remove() = owner.remove(this)
}
