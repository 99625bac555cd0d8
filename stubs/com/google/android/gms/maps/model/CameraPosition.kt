// Stands in for Google Maps' CameraPosition (com.google.android.gms:play-services-maps).
package com.google.android.gms.maps.model

/** Where the camera looks: its [target], [zoom] (0 shows the world in 256 dp), tilt and bearing. */
class CameraPosition(
    @JvmField val target: LatLng,
    @JvmField val zoom: Float,
    @JvmField val tilt: Float,
    @JvmField val bearing: Float,
) {
    override fun equals(other: Any?): Boolean =
        other is CameraPosition && other.target == target && other.zoom == zoom && other.tilt == tilt && other.bearing == bearing

    override fun hashCode(): Int = listOf(target, zoom, tilt, bearing).hashCode()

    override fun toString(): String = "CameraPosition{target=$target, zoom=$zoom, tilt=$tilt, bearing=$bearing}"

    companion object {
        @JvmStatic
        fun fromLatLngZoom(target: LatLng, zoom: Float): CameraPosition = CameraPosition(target, zoom, 0f, 0f)
    }
}
