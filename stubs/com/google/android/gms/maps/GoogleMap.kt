// Stands in for Google Maps' map (com.google.android.gms:play-services-maps).
package com.google.android.gms.maps

import android.view.View
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions

/**
 * A map drawn by [MapCanvasView]: it keeps the camera, markers, polygons, circles and lines the
 * code sets and hands taps to the code's listeners. There are no map tiles; the ground is a plain
 * grid.
 */
class GoogleMap internal constructor(private val view: MapCanvasView) : Marker.Owner {

    fun interface OnMarkerClickListener {
        fun onMarkerClick(marker: Marker): Boolean
    }

    fun interface OnMapClickListener {
        fun onMapClick(point: LatLng)
    }

    fun interface OnPolygonClickListener {
        fun onPolygonClick(polygon: Polygon)
    }

    fun interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    interface InfoWindowAdapter {
        fun getInfoWindow(marker: Marker): View?

        fun getInfoContents(marker: Marker): View?
    }

    internal val markers = mutableListOf<Marker>()
    internal val shapes = mutableListOf<Any>()

    internal var markerClickListener: OnMarkerClickListener? = null
    internal var mapClickListener: OnMapClickListener? = null
    internal var polygonClickListener: OnPolygonClickListener? = null
    private var cameraIdleListener: OnCameraIdleListener? = null
    internal var infoWindowAdapter: InfoWindowAdapter? = null

    /** Riga's centre at a city's zoom until the code moves the camera. */
    var cameraPosition: CameraPosition = CameraPosition(LatLng(56.95, 24.11), 12f, 0f, 0f)
        private set

    val projection: Projection get() = Projection(cameraPosition, view.viewport())

    val uiSettings = UiSettings()

    var isIndoorEnabled: Boolean = true

    internal var padding = IntArray(4)

    fun moveCamera(update: CameraUpdate) {
        setCamera(update.apply(cameraPosition, view.viewport()))
        cameraIdle()
    }

    /** The stand-in moves at once; the camera is idle right after. */
    fun animateCamera(update: CameraUpdate) = moveCamera(update)

    internal fun setCamera(position: CameraPosition) {
        cameraPosition = position
        changed()
    }

    internal fun cameraIdle() {
        view.post { cameraIdleListener?.onCameraIdle() }
    }

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        padding = intArrayOf(left, top, right, bottom)
        changed()
    }

    fun addMarker(options: MarkerOptions): Marker = Marker(options, this).also { markers += it; changed() }

    fun addCircle(options: CircleOptions): Circle = Circle(options, this).also { shapes += it; changed() }

    fun addPolygon(options: PolygonOptions): Polygon = Polygon(options, this).also { shapes += it; changed() }

    fun addPolyline(options: PolylineOptions): Polyline = Polyline(options, this).also { shapes += it; changed() }

    fun clear() {
        markers.clear()
        shapes.clear()
        changed()
    }

    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) {
        markerClickListener = listener
    }

    fun setOnMapClickListener(listener: OnMapClickListener?) {
        mapClickListener = listener
    }

    fun setOnPolygonClickListener(listener: OnPolygonClickListener?) {
        polygonClickListener = listener
    }

    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) {
        cameraIdleListener = listener
    }

    /** Kept; the stand-in shows no info windows. */
    fun setInfoWindowAdapter(adapter: InfoWindowAdapter?) {
        infoWindowAdapter = adapter
    }

    override fun changed() = view.refresh()

    override fun remove(marker: Marker) {
        markers.remove(marker)
        changed()
    }

    override fun removeShape(shape: Any) {
        shapes.remove(shape)
        changed()
    }

    /** A tap on [marker]: its listener first; unless that handles it, the camera centres on it. */
    internal fun markerTapped(marker: Marker) {
        if (markerClickListener?.onMarkerClick(marker) != true) {
            setCamera(CameraPosition(marker.position, cameraPosition.zoom, cameraPosition.tilt, cameraPosition.bearing))
            cameraIdle()
        }
    }

    /** A tap on the ground at [point]: the topmost clickable polygon holding it, else the map. */
    internal fun groundTapped(point: LatLng) {
        val polygon = shapes.filterIsInstance<Polygon>()
            .filter { it.isClickable && contains(it.points, point) }
            .maxByOrNull { it.zIndex }
        val listener = polygonClickListener
        if (polygon != null && listener != null) listener.onPolygonClick(polygon) else mapClickListener?.onMapClick(point)
    }

    internal companion object {
        /** Ray casting over the outline. */
        fun contains(outline: List<LatLng>, point: LatLng): Boolean {
            var inside = false
            var j = outline.size - 1
            for (i in outline.indices) {
                val a = outline[i]
                val b = outline[j]
                if ((a.longitude > point.longitude) != (b.longitude > point.longitude) &&
                    point.latitude < (b.latitude - a.latitude) * (point.longitude - a.longitude) / (b.longitude - a.longitude) + a.latitude
                ) {
                    inside = !inside
                }
                j = i
            }
            return inside
        }
    }
}
