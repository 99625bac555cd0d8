/*
 * Drives the location gate the way app code would. With fine location granted, the test navigates
 * through the graph's navigator, which NavigatorEffect forwards to the NavHost's controller. The
 * gate opens, its OK button checks the location settings, and a simulated GPS fix should then
 * close the gate back to home. Translations are not loaded, so the button is found by its key
 * text.
 */
package belmetra

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.di2.AppComponent
import base.locationRoutes
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import driver.GraphActivity
import navigation.NavigatorEffect
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tormevan.app.RiderApplication
import tormevan.app.ui.screens.belmetra.BelmeTraArgs

@RunWith(RobolectricTestRunner::class)
class LocationGateTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theGateChecksTheSettingsWaitsForTheFirstLocationAndCloses() {
        val activity = Robolectric.buildActivity(GraphActivity::class.java).setup().get()
        // Permission is granted before the screen opens, so the OK button goes straight to the
        // settings check.
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val graph = (activity.application as RiderApplication).generatedComponent() as AppComponent
        // This is the navigator the graph hands out. NavigatorEffect below relays its navigate
        // calls to this test's controller.
        val navigator = graph.timeProvider.get()
        lateinit var navController: NavHostController
        activity.setContent {
            val controller = rememberNavController()
            navController = controller
            NavigatorEffect(navigator, controller)
            NavHost(controller, startDestination = "homeRoute") {
                composable("homeRoute") {}
                locationRoutes()
            }
        }
        compose.waitForIdle()

        navigator.navigate(buildRoute(BelmeTraArgs("alert_use_end_current_location")))
        compose.waitForIdle()
        // currentDestination reports the registered route template, not the filled-in route.
        assertEquals("belmeTraRoute/{argumentPlaceholder}", navController.currentDestination?.route)

        // Permission granted: the button checks the location settings, which starts the updates.
        compose.onNodeWithText("alert.ok").performClick()
        compose.waitForIdle()
        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 56.95
            longitude = 24.11
            // Both timestamps are taken from the device's clocks at this moment, so the fix is
            // current.
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        compose.waitForIdle()

        // Being back on homeRoute shows the gate closed itself after the first location arrived.
        assertEquals("homeRoute", navController.currentDestination?.route)
    }
}
