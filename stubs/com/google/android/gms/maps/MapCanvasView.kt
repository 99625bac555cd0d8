// Part of the Google Maps stand-in (com.google.android.gms:play-services-maps): the view that draws a map.
package com.google.android.gms.maps

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.Polyline
import kotlin.math.floor
import kotlin.math.hypot
import kotlin.math.log2

/**
 * Draws a [GoogleMap]: a grid for the ground, then polygons, circles and lines by z-index; each
 * marker is a child view (its icon, or a small pin labelled with its title) that can be tapped.
 * Dragging pans the camera, pinching zooms it, a tap goes to the map's listeners.
 */
@SuppressLint("ViewConstructor")
internal class MapCanvasView(context: Context) : FrameLayout(context) {

    val map = GoogleMap(this)

    private val density = resources.displayMetrics.density
    private val markerViews = mutableMapOf<Marker, View>()
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val stroke = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val grid = Paint().apply { color = Color.rgb(0xD5, 0xD8, 0xDC); strokeWidth = 1f }

    init {
        setWillNotDraw(false)
        setBackgroundColor(Color.rgb(0xEB, 0xED, 0xEF))
    }

    /**
     * Before the view is measured, this falls back to the display's size. So camera updates such
     * as newLatLngBounds work before layout here, while Google Maps throws for them until the map
     * has a size.
     */
    fun viewport(): Viewport {
        val p = map.padding
        return Viewport(
            if (width > 0) width else resources.displayMetrics.widthPixels,
            if (height > 0) height else resources.displayMetrics.heightPixels,
            density, p[0], p[1], p[2], p[3],
        )
    }

    /** Brings the marker views in line with the map's markers and draws again. */
    fun refresh() {
        val markers = map.markers.toSet()
        markerViews.keys.filter { it !in markers }.forEach { removeView(markerViews.remove(it)) }
        map.markers.forEach { marker ->
            val icon = marker.icon
            val view = markerViews[marker]?.takeIf { (it is ImageView) == (icon != null) }
                ?: newMarkerView(marker).also { old ->
                    markerViews.put(marker, old)?.let { removeView(it) }
                    addView(old, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
                }
            if (view is ImageView) view.setImageBitmap(icon!!.bitmap)
            // Google Maps' default marker is a pin without text and shows the title only in an
            // info window on tap; here the title is drawn on the pin and no info window opens.
            if (view is TextView) view.text = marker.title ?: "•"
            view.contentDescription = marker.title
            view.visibility = if (marker.isVisible) View.VISIBLE else View.GONE
            view.alpha = marker.alpha
            view.translationZ = marker.zIndex
        }
        requestLayout()
        invalidate()
    }

    private fun newMarkerView(marker: Marker): View {
        val onTap = OnClickListener { map.markerTapped(marker) }
        return if (marker.icon != null) {
            ImageView(context).apply { setOnClickListener(onTap) }
        } else {
            TextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                setTextColor(Color.WHITE)
                gravity = Gravity.CENTER
                val pad = (6 * density).toInt()
                setPadding(pad, pad / 2, pad, pad / 2)
                minWidth = (20 * density).toInt()
                background = GradientDrawable().apply {
                    cornerRadius = 10 * density
                    setColor(Color.rgb(0xD3, 0x2F, 0x2F))
                    setStroke((1.5f * density).toInt(), Color.WHITE)
                }
                setOnClickListener(onTap)
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val camera = map.cameraPosition
        val viewport = viewport()
        markerViews.forEach { (marker, view) ->
            val (x, y) = Mercator.toScreen(marker.position, camera, viewport)
            val w = view.measuredWidth
            val h = view.measuredHeight
            val l = Math.round(x - marker.anchorU * w)
            val t = Math.round(y - marker.anchorV * h)
            view.layout(l, t, l + w, t + h)
            view.pivotX = marker.anchorU * w
            view.pivotY = marker.anchorV * h
            view.rotation = marker.rotation
        }
    }

    /**
     * Tilt and bearing are kept in the camera but not used in drawing, so the map always looks
     * straight down with north up, where Google Maps tilts and rotates it.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val camera = map.cameraPosition
        val viewport = viewport()
        drawGrid(canvas, camera, viewport)
        map.shapes.sortedBy { zIndexOf(it) }.forEach { shape ->
            when (shape) {
                is Polygon -> drawPolygon(canvas, shape, camera, viewport)
                is Circle -> drawCircle(canvas, shape, camera, viewport)
                is Polyline -> drawPolyline(canvas, shape, camera, viewport)
            }
        }
    }

    private fun zIndexOf(shape: Any) = when (shape) {
        is Polygon -> shape.zIndex
        is Circle -> shape.zIndex
        is Polyline -> shape.zIndex
        else -> 0f
    }

    /** Lines along the 256 dp tiles of the camera's zoom level, so a pan shows. */
    private fun drawGrid(canvas: Canvas, camera: CameraPosition, viewport: Viewport) {
        val tile = 256f * density
        val world = Mercator.worldSize(camera.zoom, density)
        val originX = viewport.centerX - Mercator.x(camera.target) * world
        val originY = viewport.centerY - Mercator.y(camera.target) * world
        var x = (originX + floor((0 - originX) / tile) * tile).toFloat()
        while (x < width) {
            canvas.drawLine(x, 0f, x, height.toFloat(), grid)
            x += tile
        }
        var y = (originY + floor((0 - originY) / tile) * tile).toFloat()
        while (y < height) {
            canvas.drawLine(0f, y, width.toFloat(), y, grid)
            y += tile
        }
    }

    private fun path(points: List<com.google.android.gms.maps.model.LatLng>, camera: CameraPosition, viewport: Viewport, close: Boolean) =
        Path().apply {
            points.forEachIndexed { i, point ->
                val (x, y) = Mercator.toScreen(point, camera, viewport)
                if (i == 0) moveTo(x, y) else lineTo(x, y)
            }
            if (close) close()
        }

    private fun drawPolygon(canvas: Canvas, polygon: Polygon, camera: CameraPosition, viewport: Viewport) {
        val path = path(polygon.points, camera, viewport, close = true)
        fill.color = polygon.fillColor
        canvas.drawPath(path, fill)
        if (polygon.strokeWidth > 0f) {
            stroke.color = polygon.strokeColor
            stroke.strokeWidth = polygon.strokeWidth
            canvas.drawPath(path, stroke)
        }
    }

    private fun drawCircle(canvas: Canvas, circle: Circle, camera: CameraPosition, viewport: Viewport) {
        val (x, y) = Mercator.toScreen(circle.center, camera, viewport)
        val radius = (circle.radius * Mercator.pixelsPerMeter(circle.center.latitude, camera.zoom, density)).toFloat()
        fill.color = circle.fillColor
        canvas.drawCircle(x, y, radius, fill)
        if (circle.strokeWidth > 0f) {
            stroke.color = circle.strokeColor
            stroke.strokeWidth = circle.strokeWidth
            canvas.drawCircle(x, y, radius, stroke)
        }
    }

    private fun drawPolyline(canvas: Canvas, line: Polyline, camera: CameraPosition, viewport: Viewport) {
        stroke.color = line.color
        stroke.strokeWidth = line.width
        canvas.drawPath(path(line.points, camera, viewport, close = false), stroke)
    }

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var lastY = 0f
    private var dragging = false

    private val scale = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val camera = map.cameraPosition
            val zoom = (camera.zoom + log2(detector.scaleFactor)).coerceIn(Mercator.MIN_ZOOM, Mercator.MAX_ZOOM)
            map.setCamera(CameraPosition(camera.target, zoom, camera.tilt, camera.bearing))
            dragging = true
            return true
        }
    })

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scale.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x; downY = event.y; lastX = event.x; lastY = event.y
                dragging = false
            }

            MotionEvent.ACTION_MOVE -> if (!scale.isInProgress && event.pointerCount == 1) {
                if (!dragging && hypot(event.x - downX, event.y - downY) > touchSlop) dragging = true
                if (dragging) {
                    map.setCamera(Mercator.panned(map.cameraPosition, lastX - event.x, lastY - event.y, viewport()))
                }
                lastX = event.x; lastY = event.y
            }

            MotionEvent.ACTION_UP -> if (dragging) {
                map.cameraIdle()
            } else {
                map.groundTapped(Mercator.fromScreen(event.x, event.y, map.cameraPosition, viewport()))
            }
        }
        return true
    }
}
