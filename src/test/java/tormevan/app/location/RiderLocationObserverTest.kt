/*
 * Feeds simulated GPS locations to a RiderLocationObserver taken from a hand-built AppComponent,
 * and checks how its location and enabled state follow the back end's answer. A fresh back end is
 * made with each test instance and is pointed to through BaseUrls.PROPERTY. Fine location is
 * granted, and a throwaway lifecycle is moved to RESUMED so the observer starts observing. standAt
 * posts a location and drains the main looper. After each test the back end stops and the property
 * is cleared.
 */
package tormevan.app.location

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import api.ApiModule
import app.di2.AppComponent
import app.ui.factory.UtilModule
import appcontext.ContextModule
import backend.BackEnd
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import providers.NetworkModule
import rest.BaseUrls

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RiderLocationObserverTest {

    /**
     * Made in a field initializer, so JUnit's new instance per test gives each test its own back
     * end, which stop shuts down.
     */
    private val backEnd = BackEnd.start()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var observer: RiderLocationObserver

    @Before
    fun start() {
        System.setProperty(BaseUrls.PROPERTY, backEnd.url)
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The graph is assembled directly from its modules, because the config runs a plain
        // Application rather than RiderApplication.
        val graph = AppComponent(ContextModule(context), ApiModule(), UtilModule(), NetworkModule())
        observer = graph.locationObserver.get()
        // A minimal LifecycleOwner whose registry the test moves by hand.
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this)
        }
        owner.lifecycle.addObserver(observer)
        // Jumping straight to RESUMED makes the registry deliver ON_CREATE, ON_START and ON_RESUME
        // to the observer, in that order.
        owner.lifecycle.currentState = Lifecycle.State.RESUMED
    }

    @After
    fun stop() {
        backEnd.stop()
        System.clearProperty(BaseUrls.PROPERTY)
    }

    /** The device reports the rider at [latitude], [longitude]. */
    private fun standAt(latitude: Double, longitude: Double) {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            accuracy = 5f
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        // idle runs the callbacks posted by the simulated location, so the listener has run before
        // standAt returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun thePositionTheDeviceReportsReachesTheObserverAndTheServiceAnswers() = runBlocking {
        // Riga centre, where the back end's data has a zone.
        standAt(56.95, 24.11)

        // The location value is set synchronously by the time standAt returns, without waiting for
        // the back end.
        assertEquals(56.95, observer.location.value!!.latitude, 1e-9)
        assertEquals(24.11, observer.location.value!!.longitude, 1e-9)
        // This waits up to 5 s for the back end's answer to turn the flow true. If it never does,
        // withTimeout throws and the test fails.
        withTimeout(5000) { observer.isLocationEnabled.first { it } }
        // Ends the block with Unit, so the test method returns Unit instead of withTimeout's
        // Boolean.
        Unit
    }

    @Test
    fun whereTheBackEndAnswersUnavailableLocationStaysDisabled() = runBlocking {
        // Tallinn: no zone of the back end covers it, so it answers status "0".
        standAt(59.43, 24.75)

        // Joins the request that the location started, so both flags are read after the back end's
        // answer has been handled. The `!!` requires that a job exists.
        withTimeout(5000) { observer.locationJob!!.join() }
        // Both the plain flag and the flow must stay false.
        assertFalse(observer.locationEnabled)
        assertFalse(observer.isLocationEnabled.value)
    }
}
