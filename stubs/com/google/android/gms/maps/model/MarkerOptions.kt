// Stands in for Google Maps' marker options (com.google.android.gms:play-services-maps).
package com.google.android.gms.maps.model

/** What a new marker looks like and where it stands. */
class MarkerOptions {
    /**
     * Starts at LatLng(0.0, 0.0) in this stub, while Maps' MarkerOptions has no position until one
     * is set.
     */
    internal var position: LatLng = LatLng(0.0, 0.0)
    internal var icon: BitmapDescriptor? = null
    internal var anchorU = 0.5f
    internal var anchorV = 1f
    internal var zIndex = 0f
    internal var flat = false
    internal var rotation = 0f
    internal var title: String? = null
    internal var visible = true

    fun position(latLng: LatLng): MarkerOptions = apply { position = latLng }

    fun icon(descriptor: BitmapDescriptor?): MarkerOptions = apply { icon = descriptor }

    fun anchor(u: Float, v: Float): MarkerOptions = apply { anchorU = u; anchorV = v }

    fun zIndex(z: Float): MarkerOptions = apply { zIndex = z }

    fun flat(flat: Boolean): MarkerOptions = apply { this.flat = flat }

    fun rotation(degrees: Float): MarkerOptions = apply { rotation = degrees }

    fun title(title: String?): MarkerOptions = apply { this.title = title }

    fun visible(visible: Boolean): MarkerOptions = apply { this.visible = visible }
}
