/*
 * Drives the rider app's side menu and the screens it opens under Robolectric. Each test builds a
 * GraphActivity, takes the AppComponent from its application, loads translations and settings,
 * signs a rider in and composes a NavHost whose home shows the menu. Navigation happens either by
 * clicking menu rows or by sending commands to the navigator that NavigatorEffect ties to the
 * NavController. Assertions read the controller's current route, shown texts, started intents,
 * toasts and stored preferences. The waits run the main looper in small steps, because screen work
 * resumes there.
 */
package menu

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.core.content.FileProvider
import kotlin.coroutines.ContinuationInterceptor
import org.junit.Before
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.datastore.preferences.core.edit
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import driver.BackEndRunner
import driver.GraphActivity
import analytics.AnalyticsTracker
import app.di2.AppComponent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import base.accountRoutes
import base.menuRoutes
import com.onesignal.OSNotification
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal
import io.intercom.android.sdk.Intercom
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import navigation.NavigatorEffect
import navigation.routeTo
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import rider.AuthRepository
import tormevan.app.RiderApplication
import tormevan.app.data.user.SelectedFleet
import tormevan.app.ui.screens.ridehistory.RideHistoryListArgs
import tormevan.app.ui.screens.support.SupportArgs

/**
 * The side menu and the screens it opens, as the app joins them (graph, navigator, routes), against
 * the back-end stand-in; the menu stands where the home screen shows it.
 */
@RunWith(BackEndRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class MenuFlowsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var navController: NavHostController
    private lateinit var graph: AppComponent
    private lateinit var activity: GraphActivity
    /**
     * Backed by Compose state, so changing it from the test recomposes the home and removes or
     * re-adds the menu.
     */
    private var menuOpen by mutableStateOf(true)

    /**
     * Paging's UI dispatcher (AndroidUiDispatcher.Main) is one for the JVM: a dispatch of the last
     * test's that the looper's reset dropped would hold it up, so its dispatch runs once more.
     */
    @Before
    fun rescheduleUiDispatcher() {
        // The cast and the private field lookup rely on AndroidUiDispatcher's internals; if
        // dispatchCallback is renamed, getDeclaredField throws and every test fails in setup.
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        val dispatch = AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback").apply { isAccessible = true }
        Handler(Looper.getMainLooper()).post(dispatch.get(dispatcher) as Runnable)
        // FileProvider keeps its roots, made from the first test's app folders, for the JVM.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    /** Signs [phone] in and shows the side menu on home, with the menu's routes. */
    private fun start(phone: String = "+37120000000") {
        // setup() drives the activity through create, start and resume, so its application and
        // graph exist before anything is composed.
        activity = Robolectric.buildActivity(GraphActivity::class.java).setup().get()
        graph = (activity.application as RiderApplication).generatedComponent() as AppComponent
        // runBlocking makes both loads finish on the test thread before the rider signs in and the
        // content is composed.
        runBlocking {
            graph.translationRepository.get().load()
            graph.sessionSync.get().loadSettings()
        }
        signIn(phone)
        // The object from timeProvider serves as the navigator: NavigatorEffect binds it to the
        // controller, PushScreenEffect gets it too, and open sends commands to it.
        val navigator = graph.timeProvider.get()
        activity.setContent {
            val controller = rememberNavController()
            // Kept in the field so that route() and the pop-backs can reach the controller from
            // outside the composition.
            navController = controller
            NavigatorEffect(navigator, controller)
            NavHost(controller, startDestination = "homeRoute", route = "rootGraph") {
                composable("homeRoute") {
                    // menuOpen gates only the menu; PushScreenEffect stays composed either way.
                    if (menuOpen) base.SideMenu(onDismiss = {}, userId = "SHARING")
                    base.PushScreenEffect(graph.locationProvider.get(), navigator, "SHARING")
                }
                accountRoutes(controller)
                menuRoutes()
                // This destination only shows the text "share", which the free-rides check waits
                // for.
                composable("sharePromoCodeRoute") { Text("share") }
            }
        }
        compose.waitForIdle()
    }

    private fun signIn(phone: String) = driver.signIn(graph, phone)

    /** Waits for [condition], running what the main looper holds meanwhile (the ViewModels' resumed work). */
    private fun until(condition: () -> Boolean) = compose.waitUntil(10_000) { ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS); condition() }

    /**
     * substring = true also finds the text inside a longer label, and fetchSemanticsNodes returns
     * an empty list instead of failing while nothing matches yet.
     */
    private fun waitFor(text: String) = until { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Null until the graph has a destination; the route compares as its pattern, such as
     * "rideHistoryListRoute/{argumentPlaceholder}", not with the filled-in argument.
     */
    private fun route() = navController.currentDestination?.route

    /**
     * Sends the command through the same navigator that NavigatorEffect listens to, so screens
     * open without any menu click.
     */
    private fun open(command: navigation.NavigationCommand) = graph.timeProvider.get().navigate(command)

    @Test
    fun sideMenuEntriesReachTheirScreens() {
        start()
        // 12.50 EUR is the default rider's balance in the back end before the test sets it to 3.0.
        waitFor("12.50 EUR")
        // The menu opened again shows the balance as it is then.
        driver.rider("+37120000000")["balance"] = 3.0
        menuOpen = false
        // The idle between false and true lets the menu actually leave the composition; setting
        // both values without it would leave the same menu in place, showing the old balance.
        compose.waitForIdle()
        menuOpen = true
        waitFor("3.00 EUR")
        compose.onNodeWithText("Ride history").performClick()
        waitFor("Scooter 112")
        // The list route carries its arguments in one placeholder segment, so the destination
        // reports the pattern.
        assertEquals("rideHistoryListRoute/{argumentPlaceholder}", route())
        // popBackStack runs on the UI thread; returning home puts the menu back within reach of
        // the next click.
        compose.runOnUiThread { navController.popBackStack() }
        compose.onNodeWithText("Support").performClick()
        waitFor("Help centre")
        compose.runOnUiThread { navController.popBackStack() }
        compose.onNodeWithText("Get free rides").performClick()
        waitFor("share")
        compose.runOnUiThread { navController.popBackStack() }
        compose.onNodeWithText("Fleet").performClick()
        // The fleet entry is checked only by its route, polled until the navigation arrives.
        until { route() == "selectFleetRoute" }
    }

    @Test
    fun historyPagesOnToARideWhoseInvoiceOpensInAViewer() {
        start()
        open(routeTo(RideHistoryListArgs("SHARING")))
        waitFor("Scooter 112")
        // Scrolling to index 9 brings the list near its end; index 11 exists only once the next
        // page has loaded, so that scroll is retried until it stops failing.
        compose.onNode(hasScrollAction()).performScrollToIndex(9)
        until { runCatching { compose.onNode(hasScrollAction()).performScrollToIndex(11) }.isSuccess }
        waitFor("Scooter 101")
        compose.onNodeWithText("Scooter 101").performClick()
        waitFor("6 min")
        compose.onNodeWithText("Invoice.pdf").performClick()
        // The invoice is read only after the viewer intent has started, by which time the file
        // should be written under the cache folder.
        val invoice = File(activity.cacheDir, "invoices/Invoice.pdf")
        until { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        // Comparing pairs checks the intent's action and its URI authority in one assertion.
        assertEquals(Intent.ACTION_VIEW to "goon.app.provider", intent.action to intent.data!!.authority)
        // Every PDF file begins with the %PDF header, so this shows real document bytes were
        // saved.
        assertTrue(invoice.readText().startsWith("%PDF"))
    }

    @Test
    fun anInvoiceWithoutAViewerAsksForOne() {
        start()
        // checkActivities(true) makes a start of an activity that nothing resolves throw, as on a
        // device without a PDF viewer, and the app answers that with the toast.
        shadowOf(activity.application).checkActivities(true)
        open(routeTo(tormevan.app.ui.screens.ridehistorydetails.RideHistoryDetailsArgs(3)))
        waitFor("Invoice.pdf")
        compose.onNodeWithText("Invoice.pdf").performClick()
        until { ShadowToast.getTextOfLatestToast() == "Install a PDF viewer application." }
    }

    @Test
    fun aRiderWithoutRidesSeesThePlaceholder() {
        // A second phone number, whose rider has no rides in the back end.
        start("+37129999999")
        open(routeTo(RideHistoryListArgs("SHARING")))
        waitFor("No rides yet")
    }

    @Test
    fun supportItemsFollowTheLanguageAndOpenTheirApps() {
        start()
        open(app.navigation.support.SupportRouteFactory.supportRoute(SupportArgs("SHARING")))
        waitFor("Write to us")
        compose.onNodeWithText("Write to us").performClick()
        // peekNextStartedActivity leaves the intent queued; nextStartedActivity then takes it off
        // for the check.
        until { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("mailto:support@service.example", shadowOf(activity).nextStartedActivity.data.toString())
        // The count is taken before the click, so the check holds whatever earlier clicks left on
        // the shared client.
        val chats = Intercom.client().messengerShown
        compose.onNodeWithText("Chat with us").performClick()
        assertEquals(chats + 1, Intercom.client().messengerShown)
        // Changing the language updates the open support screen, so the Latvian title appears
        // without reopening it.
        runBlocking { graph.translationRepository.get().setLanguage("lv") }
        waitFor("Palīdzības centrs")
    }

    @Test
    fun theChosenFleetIsKept() {
        start()
        // A plain Navigate with the bare route, since the fleet route has no argument placeholder.
        open(navigation.NavigationCommand.Navigate("selectFleetRoute"))
        waitFor("City fleet")
        compose.onNodeWithText("City fleet").performClick()
        until { route() == "homeRoute" }
        // selectedFleet is a flow; first() takes its current value, which is what picking City
        // fleet stored.
        assertEquals(SelectedFleet(1), runBlocking { graph.fleetRepository.get().selectedFleet().first() })
    }

    @Test
    fun anOpenedNotificationOpensItsScreen() {
        start()
        val tracker = graph.locationProvider.get()
        // Clearing the key first means the null read at the end shows that opening the
        // notification left no screen stored.
        runBlocking { tracker.dataStore.edit { it.remove(AnalyticsTracker.SCREEN_KEY) } }
        // openedHandler is the handler the app registered with OneSignal during start; !! fails
        // the test if none was registered.
        OneSignal.openedHandler!!.notificationOpened(
            OSNotificationOpenedResult(OSNotification("Ride", "ended", JSONObject("""{"screen":"rideHistory"}"""))))
        until { route() == "rideHistoryListRoute/{argumentPlaceholder}" }
        assertEquals(null, runBlocking { tracker.dataStore.data.first()[AnalyticsTracker.SCREEN_KEY] })
    }

    @Test
    fun theTutorialGoesThroughItsTabsFromSupport() {
        start()
        open(app.navigation.support.SupportRouteFactory.supportRoute(SupportArgs("SHARING")))
        // Next twice walks the three tabs, Start brings back the first one, End and then Next
        // bring up Close, and Close returns to the support route.
        waitFor("How to ride")
        compose.onNodeWithText("How to ride").performClick()
        waitFor("Find a scooter")
        compose.onNodeWithText("Next").performClick()
        waitFor("Scan the code on the handlebar")
        compose.onNodeWithText("Next").performClick()
        waitFor("Park well")
        compose.onNodeWithText("Start").performClick()
        waitFor("Find a scooter")
        compose.onNodeWithText("End").performClick()
        compose.onNodeWithText("Next").performClick()
        waitFor("Close")
        compose.onNodeWithText("Close").performClick()
        until { route() == "supportRoute/{argumentPlaceholder}" }
    }
}
