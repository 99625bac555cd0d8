/*
 * Exercises Navigator against a real NavHost in a bare ComponentActivity. NavigatorEffect binds
 * the navigator to the controller; each test sends commands or results through the navigator, then
 * idles the main looper before checking the controller. The tests cover route arguments passed as
 * one URL-encoded JSON placeholder and read back with Moshi, results delivered once to the
 * collector on the target route, and DialogHost turning a failed request into an error dialog
 * whose positive answer retries it, except for a declined card.
 */
package navigation

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import com.squareup.moshi.Moshi
import dialog.DIALOG_ROUTE
import dialog.DialogHost
import dialog.DialogResult
import java.io.IOException
import java.net.URLDecoder
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import payments.CardDeclinedException
import results.ResultKey
import results.launchCollecting
import routes.NavigationRoutes
import tormevan.app.ui.screens.rateride.RateRideArgs
import tormevan.core.ui.screens.apierror.DialogArgs

/**
 * The plain Application keeps the app's own application class and its graph out of these tests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavigatorTest {

    /** Stands for a screen's ViewModel: it gets the route's arguments in its SavedStateHandle. */
    class ArgumentsViewModel(val savedStateHandle: SavedStateHandle) : ViewModel()

    private val navigator = Navigator()
    private val moshi = Moshi.Builder().build()
    private lateinit var navController: NavHostController
    /**
     * Set when the rate-ride destination composes, so the test can read the arguments the NavHost
     * handed to that entry's ViewModel.
     */
    private var rateRideState: SavedStateHandle? = null

    private fun startNavHost() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            val controller = rememberNavController()
            navController = controller
            NavigatorEffect(navigator, controller)
            NavHost(controller, startDestination = "homeRoute") {
                composable("homeRoute") {}
                composable("otherRoute") {}
                // One placeholder segment holds the whole encoded argument object; the route built
                // from RateRideArgs must match this pattern.
                composable("rateRideRoute/{argumentPlaceholder}") {
                    rateRideState = viewModel<ArgumentsViewModel>().savedStateHandle
                }
                // Gives DialogHost's error dialogs a destination to open on.
                dialog(DIALOG_ROUTE) {}
            }
        }
        idle()
    }

    /**
     * Runs every queued main-looper task, where both navigation commands and MainScope coroutines
     * run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The arguments of the error dialog on top. */
    private fun shownDialog(): DialogArgs {
        assertEquals(DIALOG_ROUTE, navController.currentDestination?.route)
        // The argument arrives percent-encoded; decoding it as UTF-8 before Moshi restores the
        // JSON text.
        val encoded = navController.currentBackStackEntry!!.arguments!!.getString("argumentPlaceholder")!!
        return moshi.adapter(DialogArgs::class.java).fromJson(URLDecoder.decode(encoded, "utf-8"))!!
    }

    @Test
    fun argumentsSurviveTheTripThroughTheRoute() {
        startNavHost()
        // The strings hold a comma, euro sign, percent, slash, ampersand, equals, spaces, question
        // mark and hash, each of which would break or cut a route segment if left unencoded.
        val args = RateRideArgs("12,50 € + 10%", "card/visa&co =?#", 7, "SHARING")

        navigator.navigate(NavigationRoutes.route(args))
        idle()

        assertEquals("rateRideRoute/{argumentPlaceholder}", navController.currentDestination?.route)
        // The ViewModel's SavedStateHandle holds the raw placeholder string, still encoded.
        val encoded = rateRideState!!.get<String>("argumentPlaceholder")!!
        val read = moshi.adapter(RateRideArgs::class.java).fromJson(URLDecoder.decode(encoded, "utf-8"))
        assertEquals(args, read)
    }

    @Test
    fun aResultReachesTheCollectorOnItsRouteOnce() {
        startNavHost()
        // Leaving home for otherRoute gives the result a back stack entry to return to.
        navigator.navigate(NavigationCommand.Navigate("otherRoute"))
        idle()
        val scope = MainScope()
        val onHome = mutableListOf<Any>()
        val onOther = mutableListOf<Any>()
        val key = ResultKey.SelectedPaymentMethodResult
        // One collector per route, so the result must reach only the route named in
        // navigateBackWithResult.
        launchCollecting(navigator.resultsFor("homeRoute"), key, scope) { onHome += it }
        launchCollecting(navigator.resultsFor("otherRoute"), key, scope) { onOther += it }
        idle()

        // Pops back to homeRoute and hands "card-1" under the SelectedPaymentMethodResult key to
        // that route's results.
        navigator.navigateBackWithResult("card-1", "SelectedPaymentMethodResult", "homeRoute")
        idle()

        assertEquals("homeRoute", navController.currentDestination?.route)
        assertEquals(listOf<Any>("card-1"), onHome)
        assertEquals(emptyList<Any>(), onOther)

        // A collector that starts later on the same route does not get the result again.
        val later = mutableListOf<Any>()
        launchCollecting(navigator.resultsFor("homeRoute"), key, scope) { later += it }
        idle()
        assertEquals(emptyList<Any>(), later)
        assertEquals(listOf<Any>("card-1"), onHome)
    }

    @Test
    fun aFailedRequestOpensTheErrorDialogWhoseRetryRunsItAgain() {
        startNavHost()
        var attempts = 0
        var loading = false

        // The request fails on its only run; after idling, loading is false again and the dialog
        // shows the exception's message.
        DialogHost(navigator).execute(
            MainScope(),
            onStart = { loading = true },
            request = {
                attempts++
                throw IOException("No connection")
            },
            onFinish = { loading = false },
        )
        idle()

        val shown = shownDialog()
        assertEquals("No connection", shown.message)
        assertFalse(loading)
        assertEquals(1, attempts)

        // A positive answer carrying the dialog's callback makes DialogHost run the request again,
        // so attempts reaches 2.
        navigator.sendDialogResult(DialogResult(shown.callback, positive = true))
        idle()
        assertEquals(2, attempts)
    }

    @Test
    fun aDeclinedCardIsShownOnceAndItsOkStartsNothing() {
        startNavHost()
        var attempts = 0

        // onStart and onFinish are left out here, which compiles only because execute gives them
        // defaults.
        DialogHost(navigator).execute(MainScope(), request = { attempts++; throw CardDeclinedException() })
        idle()

        val shown = shownDialog()
        // Equality with DialogArgs that sets only the message shows the declined card gets no
        // retry callback or any other non-default field.
        assertEquals(DialogArgs(message = "Your card was declined."), shown)

        navigator.sendDialogResult(DialogResult(shown.callback, positive = true))
        idle()
        assertEquals(1, attempts)
    }
}
