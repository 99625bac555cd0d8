// Stands in for Google Maps' camera updates (com.google.android.gms:play-services-maps).
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlin.math.abs
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min

object CameraUpdateFactory {

    /** Centres [latLng] at [zoom]. */
    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float): CameraUpdate = CameraUpdate { camera, _ ->
        CameraPosition(latLng, zoom.coerceIn(Mercator.MIN_ZOOM, Mercator.MAX_ZOOM), camera.tilt, camera.bearing)
    }

    /** The highest zoom that shows all of [bounds] with [padding] pixels free on each side. */
    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, padding: Int): CameraUpdate = CameraUpdate { camera, viewport ->
        val west = Mercator.x(bounds.southwest)
        val east = Mercator.x(bounds.northeast)
        val north = Mercator.y(bounds.northeast)
        val south = Mercator.y(bounds.southwest)
        val width = max(1, viewport.width - viewport.paddingLeft - viewport.paddingRight - 2 * padding)
        val height = max(1, viewport.height - viewport.paddingTop - viewport.paddingBottom - 2 * padding)
        val unit = 256.0 * viewport.density
        // A box whose west edge lies east of its east edge counts as having no width here, where
        // Google Maps fits bounds across the 180th meridian.
        val zoom = min(
            if (east > west) log2(width / ((east - west) * unit)) else Double.MAX_VALUE,
            if (south > north) log2(height / ((south - north) * unit)) else Double.MAX_VALUE,
        )
        CameraPosition(
            Mercator.position((west + east) / 2, (north + south) / 2),
            zoom.toFloat().coerceIn(Mercator.MIN_ZOOM, Mercator.MAX_ZOOM).takeIf { abs(zoom) != Double.MAX_VALUE }
                ?: Mercator.MAX_ZOOM,
            camera.tilt,
            camera.bearing,
        )
    }
}
