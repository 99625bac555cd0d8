/*
 * Tracks the rider's location on the map with a marker and an accuracy circle. For each non-null
 * location, it creates both shapes while no marker is selected, and moves the existing ones after
 * that. Moves over 1000 metres jump straight to the new point, and shorter ones are animated in
 * coroutines launched in the given scope. The animation job for each shape is kept across
 * emissions, so a newer location cancels it first.
 */
package app.map.coroutines

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.location.Location
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.toColorInt
import app.location.toLatLng
import app.util.animateCircle
import app.util.animateMarker
import app.util.dpToPx
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.MarkerOptions
import app.location.toLocation
import goon.app.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import tormevan.app.data.app.RiderSettings
import tormevan.app.features.map.MapFragment

class LocationObserveCoroutine(private val fragment: MapFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        /* --- Create Jobs --- */
        val markerJob = Ref.ObjectRef<Job?>()
        // Both job holders live across all emissions, so each new location can cancel the
        // animation started by the one before.
        val circleJob = Ref.ObjectRef<Job?>()

        /* --- Start Observing for Location Change --- */
        val location = fragment.riderLocationObserver!!.location
        location.collect(LocationCollector(fragment, markerJob, scope, circleJob))
    }

    private class LocationCollector(private val fragment: MapFragment, private val markerJob: Ref.ObjectRef<Job?>, private val scope: CoroutineScope, private val circleJob: Ref.ObjectRef<Job?>) : FlowCollector<Location?> {
        override suspend fun emit(value: Location?) {
            handleLocation(value)
        }

        @SuppressLint("MissingPermission")
        suspend fun handleLocation(location: Location?) {
            /* --- Exit --- */
            if (location == null) return

            /* --- Check selected marker --- */
            if (fragment.mapState!!.selectedMarker != null) {
                /* --- Update marker position --- */
                markerJob.element?.cancel()
                val marker = fragment.mapState!!.selectedMarker

                markerJob.element = if (marker != null) {
                    val markerStart = marker.position
                    val markerTo = toLatLng(location)
                    val markerDistance = location.distanceTo(toLocation(markerStart))

                    // distanceTo gives metres: a marker 1500 m away is snapped to the fix with no
                    // job, while one 20 m away is animated from its current position.
                    if (markerDistance > 1000) {
                        marker.position = markerTo
                        null
                    } else {
                        scope.launch {
                            animateMarker(
                                marker,
                                markerStart,
                                markerTo
                            )
                        }
                    }
                } else null

                /* --- Update circle position --- */
                circleJob.element?.cancel()
                // If no circle is stored, the circle step is skipped and its job stays null.
                val circle = fragment.mapConfig

                circleJob.element = if (circle != null) {
                    val circleStart = circle.center
                    val circleTo = toLatLng(location)
                    val circleDistance = location.distanceTo(toLocation(circleStart))

                    if (circleDistance > 1000) {
                        circle.center = circleTo
                        // Only the snap path sets the radius here, while the animated path passes
                        // the starting radius and the location to animateCircle.
                        circle.radius = location.accuracy.toDouble()
                        null
                    } else {
                        val circleRadius = circle.radius
                        scope.launch { animateCircle(circle, circleStart, circleTo, location, circleRadius) }
                    }
                } else null
            } else {
                // Suspends until the settings flow yields a non-null value, then casts it, so a
                // different settings type would throw ClassCastException.
                val settings = fragment.locationSource!!.settingsFlow().filterNotNull().first() as RiderSettings
                // The stored colour gets a '#' prefix and is parsed, so it must be a form
                // Color.parseColor accepts, or this throws.
                val color = "#${settings.color}".toColorInt()

                val mapState = fragment.mapState!!
                val mapSettings = fragment.mapSettings!!

                /* --- Create Marker --- */
                val markerOptions = MarkerOptions()
                markerOptions.position(toLatLng(location))

                val marker = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.map_my_location_direction)!!
                marker.setTint(color)
                marker.alpha = 150

                val rectSize = dpToPx(100f, fragment.requireContext()).toInt()

                val bitmap = Bitmap.createBitmap(rectSize, rectSize, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)

                // The direction cone is drawn only when a rotation sensor exists. Without one, the
                // icon shows just the dot and glow.
                if (fragment.rotationObserver!!.rotationSensor != null) {
                    marker.setBounds(0, 0, canvas.width, canvas.height)
                    marker.draw(canvas)
                }

                val cx = canvas.width / 2f
                val cy = canvas.height / 2f
                // For the 100 dp icon, cx is 50 dp and the glow radius is about 11.1 dp, so about
                // 2 dp of glow shows outside the 9 dp white disc drawn next.
                val size = cx / 4.5f

                val paint = Paint()
                paint.isDither = true
                paint.isAntiAlias = true
                // CLAMP keeps the transparent end colour past the radius, so the glow fades to
                // nothing at its edge.
                paint.shader = RadialGradient(cx, cy, size, color, Color.TRANSPARENT, Shader.TileMode.CLAMP)
                paint.alpha = 150
                canvas.drawCircle(cx, cy, size, paint)

                /* -- Draw Circle -- */
                val paint2 = Paint()
                paint2.color = Color.WHITE
                paint2.style = Paint.Style.FILL
                paint2.isDither = true
                paint2.isAntiAlias = true
                val outerBorderSize = dpToPx(18f, fragment.requireContext()).toInt()
                // An 18 dp diameter gives a 9 dp radius white disc under the coloured dot.
                canvas.drawCircle(cx, cy, outerBorderSize / 2f, paint2)

                /* -- Draw Position -- */
                val position = dpToPx(14f, fragment.requireContext()).toInt()
                paint2.color = color
                // The same paint is reused in the rider colour, and its 7 dp radius leaves a 2 dp
                // white ring around the dot.
                canvas.drawCircle(cx, cy, position / 2f, paint2)

                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                // Anchoring at the centre places the dot on the fix itself. The high z-index keeps
                // it above other markers, and flat makes its rotation relative to the map rather
                // than the screen.
                markerOptions.anchor(0.5f, 0.5f)
                markerOptions.zIndex(999f)
                markerOptions.flat(true)

                // The first rotation is the current azimuth, and later changes reach the marker
                // through AzimuthObserveCoroutine.
                markerOptions.rotation(fragment.rotationObserver!!.azimuthState.value)

                // Once this is set, the next location takes the update branch instead of drawing
                // another marker.
                mapState.selectedMarker = mapSettings.addMarker(markerOptions)

                /* --- Create Accuracy Circle --- */
                val circleOptions = CircleOptions()
                circleOptions.center(toLatLng(location))
                circleOptions.radius(location.accuracy.toDouble())
                circleOptions.fillColor(ColorUtils.setAlphaComponent(color, 25))
                circleOptions.strokeWidth(0f)

                fragment.mapConfig = mapSettings.addCircle(circleOptions)
            }
        }
    }
}
