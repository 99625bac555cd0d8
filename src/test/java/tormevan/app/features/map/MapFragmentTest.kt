/*
 * Checks that a location the device reports reaches MapFragment as the selected marker, with an
 * accuracy circle filled in the rider colour from the back end's settings. GraphActivity hosts the
 * fragment so Hilt can give it and its view models an activity component. The test loads the
 * settings through the application's component, adds the fragment, brings the activity to resumed,
 * and waits on the fragment's map state both before and after the simulated location. All of this
 * waiting goes through runUntil, which advances the main looper.
 */
package tormevan.app.features.map

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.di2.AppComponent
import backend.BackEnd
import com.google.android.gms.maps.model.LatLng
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rest.BaseUrls
import tormevan.app.RiderApplication

@RunWith(driver.BackEndRunner::class)
class MapFragmentTest {

    /**
     * Hands Hilt an ActivityComponentManager, so fragments added to this plain FragmentActivity
     * can reach an activity-scoped component.
     */
    class GraphActivity : FragmentActivity(), GeneratedComponentManagerHolder {
        /**
         * Lazy, so the manager is made on the first request rather than while the activity is
         * still being constructed.
         */
        private val manager by lazy { ActivityComponentManager(this) }

        override fun componentManager() = manager

        override fun generatedComponent(): Any = manager.generatedComponent()

        /**
         * Wraps the default factory in Hilt's, so ViewModelProvider(activity) can build Hilt view
         * models for this activity.
         */
        override val defaultViewModelProviderFactory: ViewModelProvider.Factory
            get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
    }

    companion object {
        @JvmStatic
        @AfterClass
        fun stop() {
            // Removes the base-URL override, so it does not carry into later test classes running
            // in the same JVM.
            System.clearProperty(BaseUrls.PROPERTY)
        }
    }

    /** Runs the main thread until [done], giving the back end's answers time to come. */
    private fun runUntil(done: () -> Boolean) {
        // Each of the 200 rounds advances 50 ms of main-looper time and sleeps 10 ms of real time,
        // so the limit is about 10 s of looper time. If done never holds, it returns quietly and
        // the assertions that follow report the failure.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun theRidersPositionShowsAsAMarkerWithAnAccuracyCircleInTheRiderColour() {
        val controller = Robolectric.buildActivity(GraphActivity::class.java).create()
        val activity = controller.get()
        // Granted before the fragment is added, so any location request it makes while starting is
        // already permitted.
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The app's start fetches the rider settings (the rider colour among them).
        val graph = (activity.application as RiderApplication).generatedComponent() as AppComponent
        // runBlocking waits for loadSettings to finish, so the rider colour is in place before
        // MapFragment reads it.
        runBlocking { graph.sessionSync.get().loadSettings() }
        val fragment = MapFragment()
        // commitNow attaches the fragment at once, while the activity is only created; start and
        // resume follow.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        controller.start().resume().visible()
        // A non-null selectionFlow means the map state is ready before any location is sent.
        runUntil { fragment.mapState.selectionFlow.value != null }

        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // time and elapsedRealtimeNanos are set to now, so the location counts as current.
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 56.95
            longitude = 24.11
            accuracy = 12f
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        runUntil { fragment.mapState.selectedMarker != null }

        assertEquals(LatLng(56.95, 24.11), fragment.mapState.selectedMarker!!.position)
        // The circle's radius is the location's 12 m accuracy, taken unchanged.
        assertEquals(12.0, fragment.mapConfig.radius, 1e-9)
        // The back end's rider colour is 1E88E5; the circle fills it at alpha 25.
        assertEquals(ColorUtils.setAlphaComponent(Color.parseColor("#1E88E5"), 25), fragment.mapConfig.fillColor)
        // The map's markers are exactly the selected marker and nothing else.
        assertEquals(listOf(fragment.mapState.selectedMarker), fragment.mapSettings.markers)
    }
}
