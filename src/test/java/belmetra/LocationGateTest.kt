package belmetra

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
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
import navigation.NavigatorEffect
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import tormevan.app.RiderApplication
import tormevan.app.ui.screens.belmetra.BelmeTraArgs

@RunWith(RobolectricTestRunner::class)
class LocationGateTest {

    class GraphActivity : ComponentActivity(), GeneratedComponentManagerHolder {
        private val manager by lazy { ActivityComponentManager(this) }

        override fun componentManager() = manager

        override fun generatedComponent(): Any = manager.generatedComponent()

        override val defaultViewModelProviderFactory: ViewModelProvider.Factory
            get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
    }

    /** Runs the main thread for a moment; the frames (and the spinner's animation) come every 16 ms. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    /** Taps the node showing [text] in the Compose roots under [view]. */
    private fun tap(view: View, text: String) {
        fun roots(v: View): List<RootForTest> =
            (if (v is RootForTest) listOf(v) else emptyList()) +
                (if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList())
        val nodes = roots(view).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
        val node = nodes.first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun theGateChecksTheSettingsWaitsForTheFirstLocationAndCloses() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val activity = Robolectric.buildActivity(GraphActivity::class.java).setup().get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val graph = (activity.application as RiderApplication).generatedComponent() as AppComponent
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
        idle()

        navigator.navigate(buildRoute(BelmeTraArgs("alert_use_end_current_location")))
        idle()
        assertEquals("belmeTraRoute/{argumentPlaceholder}", navController.currentDestination?.route)

        // Permission granted: the button checks the location settings, which starts the updates.
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "alert.ok")
        idle()
        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 56.95
            longitude = 24.11
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        idle()

        assertEquals("homeRoute", navController.currentDestination?.route)
    }
}
