/*
 * Checks that a ViewModel obtained with hiltViewModel() inside a NavHost route gets two things:
 * the arguments encoded in its route and a dependency from the application's graph. The test hosts
 * a NavHost in GraphActivity and navigates with argumentRoute(args). It idles the main looper so
 * the destination composes, then reads the ViewModel's private fields by reflection.
 */
package app.di2

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import driver.GraphActivity
import navigation.argumentRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tormevan.app.RiderApplication
import tormevan.app.ui.screens.reservation.ReservationArgs
import tormevan.app.ui.screens.reservation.ReservationViewModel

/**
 * The app (RiderApplication from the manifest) with an activity holding the Hilt-shaped glue
 * its screens' activity has: hiltViewModel() in a NavHost route asks the graph for the ViewModel.
 */
@RunWith(RobolectricTestRunner::class)
class ViewModelArgumentsTest {

    /**
     * Composition and navigation are posted to the main looper, which runs here only when idled,
     * so every step is followed by idle().
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aScreensViewModelGetsItsRoutesArgumentsAndTheGraphsDependencies() {
        val activity = Robolectric.buildActivity(GraphActivity::class.java).setup().get()
        lateinit var navController: NavHostController
        var viewModel: ReservationViewModel? = null
        activity.setContent {
            val controller = rememberNavController()
            navController = controller
            NavHost(controller, startDestination = "homeRoute") {
                composable("homeRoute") {}
                composable("reservationRoute/{argumentPlaceholder}") {
                    // This is assigned only once the reservation destination composes. If
                    // navigation fails it stays null, and the reflective reads below then fail.
                    viewModel = hiltViewModel<ReservationViewModel>()
                }
            }
        }
        idle()
        // The name holds a space and an ampersand, so the equality check also covers characters
        // that are special inside a route.
        val args = ReservationArgs(vehicleId = 7, reservationMinutes = 15, vehicleName = "Scooter 7 & co")

        navController.navigate(argumentRoute(args))
        idle()

        val read = ReservationViewModel::class.java.getDeclaredField("args")
            .apply { isAccessible = true }
            .get(viewModel)
        assertEquals(args, read)
        val dataSource = ReservationViewModel::class.java.getDeclaredField("dataSource")
            .apply { isAccessible = true }
            .get(viewModel)
        // assertSame requires the very instance the application's graph holds, not an equal
        // object.
        assertSame((activity.application as RiderApplication).sdkSettings, dataSource)
    }
}
