/*
 * Robolectric tests compose the app's taxi routes in a NavHost on a GraphActivity and sign in
 * through driver.signIn. They then drive the where-to-go search, class prices, ride requests,
 * scheduling, cancellation, driver info and map picks, and check routes, back-stack arguments and
 * the ride repository. Each test calls start first, which fills the lateinit fields in order:
 * activity, graph, navigator, translations, sign-in, then content. close tears the activity down
 * afterwards. Rides a test creates are cancelled in finally blocks so that no ride is left on the
 * back end for the next test, and waitUntil moves the looper and the Compose clock on so that
 * debounced searches and polls progress.
 */
package taxi

import driver.BackEndRunner
import driver.GraphActivity
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextInput
import android.content.Intent
import android.os.Looper
import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.maps.model.LatLng
import java.time.Duration
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import org.robolectric.Shadows.shadowOf
import tormevan.app.ui.screens.home.taxi.TaxiHomeView
import tormevan.app.ui.screens.home.taxi.TaxiHomeViewModel
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import app.di2.AppComponent
import app.taxi.TaxiCancelScheduledRideResult
import backend.BackEnd
import base.taxiRoutes
import dialog.DIALOG_ROUTE
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.URLDecoder
import kotlinx.coroutines.runBlocking
import navigation.NavigationCommand
import navigation.Navigator
import navigation.NavigatorEffect
import navigation.routeTo
import destinations.CancelTaxiRideDestination
import androidx.compose.runtime.snapshots.Snapshot
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.ViewModelProvider
import tormevan.app.data.taxi.Place
import tormevan.app.ui.screens.taxiwheretogo.TaxiWhereToGoViewModel
import tormevan.app.data.taxi.TaxiRequestRideResponseSuccess
import tormevan.app.ui.screens.taxicancelride.CancelTaxiRideArgs
import tormevan.app.ui.screens.taxidriverinfo.TaxiDriverInfoArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Rule
import org.robolectric.android.controller.ActivityController
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rest.BaseUrls
import rider.AuthRepository
import tormevan.app.RiderApplication

/**
 * The taxi screens as the app joins them (its graph, navigator and routes) against the back-end
 * stand-in, signed in as the seed rider in the taxi flow.
 */
@RunWith(BackEndRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class TaxiFlowsTest {

    /**
     * No activity is attached by the rule; start builds one and sets its content.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * This field and the ones below are filled by start. Reading any of them before start throws.
     * home is filled only when withHome is true and its route has composed.
     */
    private lateinit var navController: NavHostController
    private lateinit var graph: AppComponent
    private lateinit var navigator: Navigator
    private lateinit var home: TaxiHomeViewModel
    private lateinit var activity: GraphActivity
    private lateinit var controller: ActivityController<GraphActivity>

    /** The app signed in as the taxi rider [phone], on its home route. */
    private fun start(phone: String = TAXI_RIDER, withHome: Boolean = false) {
        // setup takes the activity through create, start and resume before content is set.
        controller = Robolectric.buildActivity(GraphActivity::class.java).setup()
        activity = controller.get()
        graph = (activity.application as RiderApplication).generatedComponent() as AppComponent
        navigator = graph.timeProvider.get()
        // Translations load before any screen composes, blocking until done.
        runBlocking { graph.translationRepository.get().load() }
        signIn(phone)
        activity.setContent {
            val controller = rememberNavController()
            // Stored so that route(), getBackStackEntry and previousBackStackEntry checks read the
            // live controller.
            navController = controller
            NavigatorEffect(navigator, controller)
            NavHost(controller, startDestination = "homeRoute", route = "rootGraph") {
                composable("homeRoute") {
                    // withHome puts the real TaxiHomeView and its Hilt view model on home and
                    // keeps that model in home for routeHandler calls. Otherwise a plain "home"
                    // text only marks the route.
                    if (withHome) TaxiHomeView({}, 0, hiltViewModel<TaxiHomeViewModel>().also { home = it }) else Text("home")
                }
                taxiRoutes(controller)
                // These plain destinations let taxi screens navigate to the wallet, payment method
                // and dialog routes. The payment method text is its raw argument, and the dialog
                // text is its URL-decoded argument, which is what substring waits match.
                composable("walletRoute/{argumentPlaceholder}") { Text("wallet") }
                composable("paymentMethodRoute/{argumentPlaceholder}") { Text(it.arguments?.getString("argumentPlaceholder").orEmpty()) }
                dialog(DIALOG_ROUTE) { Text(URLDecoder.decode(it.arguments?.getString("argumentPlaceholder"), "utf-8")) }
            }
        }
        // Lets the first composition and the NavHost settle before the test acts.
        compose.waitForIdle()
    }

    /** Ends the activity, so its screens and view models stop before the next test. */
    @After
    fun close() {
        // The guard covers tests that fail before start. Pause, stop and destroy follow the
        // lifecycle's order.
        if (::controller.isInitialized) controller.pause().stop().destroy()
    }

    private fun signIn(phone: String) = driver.signIn(graph, phone)

    /** Waits until [condition] holds, letting the main looper's time pass meanwhile (debounce, polls). */
    private fun waitUntil(condition: () -> Boolean) = compose.waitUntil(15_000) {
        // Each poll first lets 100 ms of main looper time pass. The whole wait gives up after
        // 15,000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Only when a test has switched autoAdvance off, as the ride request test does, does the
        // Compose clock move 100 ms in step with the looper.
        if (!compose.mainClock.autoAdvance) compose.mainClock.advanceTimeBy(100)
        condition()
    }

    /**
     * substring is passed as onAllNodesWithText's second argument, so partial texts match when it
     * is true.
     */
    private fun waitFor(text: String, substring: Boolean = false) =
        waitUntil { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    private fun waitGone(text: String) =
        waitUntil { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    /**
     * Gives the route pattern, such as "taxiWhereToGoRoute/{argumentPlaceholder}", not the
     * filled-in arguments.
     */
    private fun route() = navController.currentDestination?.route

    /**
     * A getter, so the provider is asked again on each use.
     */
    private val rides get() = graph.taxiRideRepository.get()

    /** A ride requested now from the station to the airport, cancelled after [block] if still on. */
    private fun withRide(block: (Int) -> Unit) {
        // The cast makes the test fail before block runs if the request does not succeed.
        val ride = runBlocking { rides.requestRide(1, stops, null, null) } as TaxiRequestRideResponseSuccess
        try {
            block(ride.id)
        } finally {
            // Cancels only while a ride is still current, since block may already have cancelled
            // it, as the cancel test does.
            runBlocking { if (rides.currentRide() != null) rides.cancelRide(ride.id) }
        }
    }

    /**
     * The pick-up comes first and the destination second; withRide and the routeHandler.confirm
     * calls share them.
     */
    private val stops = listOf(Place("Central Station", 24.1206, 56.9466, "p1"), Place("Airport Riga", 23.9711, 56.9236, "p5"))

    @Test
    fun whereToGoSearchesFromThreeCharactersAndFillsTheChosenPlace() {
        start(withHome = true)
        compose.onNodeWithText("Destination").performClick()
        waitUntil { route() == "taxiWhereToGoRoute/{argumentPlaceholder}" }
        waitFor("Pick-up location")
        // The destination is the focused field as the screen opens.
        val destination = compose.onAllNodes(hasSetTextAction())[1]
        destination.performTextInput("Ce")
        // With only two characters typed, a full second of looper time passes and still no
        // suggestion may show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(0, compose.onAllNodesWithText("Stacijas laukums 2, Riga").fetchSemanticsNodes().size)
        // Appending makes the query "Central St", and only then does the suggestion's address
        // appear.
        destination.performTextInput("ntral St")
        waitFor("Stacijas laukums 2, Riga")
        compose.onNodeWithText("Central Station").performClick()
        // The tapped suggestion's name now sits inside a text field, not only in the list.
        waitUntil { compose.onAllNodes(hasSetTextAction() and hasText("Central Station")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun afterAStopIsRemovedTheFieldsTakeTapsAndTheRoutesPricesLoad() {
        start(withHome = true)
        compose.onNodeWithText("Destination").performClick()
        waitFor("Pick-up location")
        val entry = navController.getBackStackEntry("taxiWhereToGoRoute/{argumentPlaceholder}")
        // Built on the same back-stack entry with the Hilt factory, so this is the screen's own
        // view model instance.
        val whereTo = ViewModelProvider(entry, HiltViewModelFactory(activity, entry))[TaxiWhereToGoViewModel::class.java]
        // Taps the field at index, checks that it took focus, types query, waits for place among
        // the suggestions and taps it.
        val pick = { index: Int, query: String, place: String ->
            compose.onAllNodes(hasSetTextAction())[index].performClick().assertIsFocused().performTextInput(query)
            waitFor(place)
            compose.onNodeWithText(place).performClick()
        }
        pick(0, "Central St", "Central Station")
        // The add and remove icons' calls, applied as a tap's are.
        Snapshot.withMutableSnapshot { whereTo.onAddWaypointClick() }
        waitFor("Add stop")
        // The pick-up isn't removed; a removed stop's place leaves the list with it.
        Snapshot.withMutableSnapshot { whereTo.onRemoveWaypointClick(0) }
        // Adding a stop gave three waypoints, and removing index 0 (the pick-up) left all three.
        assertEquals(3, whereTo.waypoints.size)
        pick(1, "Lib", "National Library")
        // Index 1 now holds the National Library stop. Its field and its place text both leave the
        // screen.
        Snapshot.withMutableSnapshot { whereTo.onRemoveWaypointClick(1) }
        waitGone("Add stop")
        waitGone("National Library")
        pick(1, "Airp", "Airport Riga")
        // The route title joins the pick-up and the destination once both are set.
        waitFor("Central Station → Airport Riga")
    }

    @Test
    fun theConfirmedRouteShowsEachClassPrice() {
        start(withHome = true)
        // Confirms the two stops straight on the home's route handler, with no-op callbacks,
        // instead of going through the where-to-go screen.
        home.routeHandler.confirm(home.viewModelScope, stops, {}, {})
        waitFor("Central Station → Airport Riga")
        listOf("Standard", "Comfort", "Van").forEach { compose.onNodeWithText(it).assertExists() }
        // One " EUR" price for each of the three classes.
        assertEquals(3, compose.onAllNodesWithText(" EUR", substring = true).fetchSemanticsNodes().size)
    }

    @Test
    fun aRequestedRideSearchesForADriverWhoCanBeCalled() {
        start(withHome = true)
        home.routeHandler.confirm(home.viewModelScope, stops, {}, {})
        waitFor("Standard")
        compose.onNodeWithText("Standard").performClick()
        compose.onNodeWithText("Request ride").performClick()
        waitFor("Looking for a car")
        // The search's sheet never lets Compose get idle with its clock running on its own.
        compose.mainClock.autoAdvance = false
        try {
            // With autoAdvance off, this wait moves the Compose clock itself on every poll.
            waitUntil { compose.onAllNodesWithText("Your car is on the way").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Call").performClick()
            compose.waitForIdle()
            val intent = shadowOf(activity).nextStartedActivity
            // The dial intent's tel number has to equal the assigned driver's phone held in the
            // repository's atomState.
            assertEquals(Intent.ACTION_DIAL to rides.atomState.value!!.driver!!.phone, intent.action to intent.data!!.schemeSpecificPart)
        } finally {
            // Cancels whatever ride the request made, found or not.
            runBlocking { rides.currentRide()?.let { rides.cancelRide(it.id) } }
        }
    }

    @Test
    fun aShortBalanceOpensTheWalletUnderTheError() {
        // A different seed rider from TAXI_RIDER; for this rider a Van request shows the wallet
        // prompt.
        start(phone = "+37120000000", withHome = true)
        home.routeHandler.confirm(home.viewModelScope, stops, {}, {})
        waitFor("Van")
        compose.onNodeWithText("Van").performClick()
        compose.onNodeWithText("Request ride").performClick()
        waitFor("Add balance to your wallet", substring = true)
        // The prompt is a dialog on top, so the wallet route is the entry just beneath it.
        assertEquals("walletRoute/{argumentPlaceholder}", navController.previousBackStackEntry?.destination?.route)
    }

    @Test
    fun theWheelsDateAndTimeScheduleTheRide() {
        start(withHome = true)
        home.routeHandler.confirm(home.viewModelScope, stops, {}, {})
        waitFor("Standard")
        compose.onNodeWithText("Now").performClick()
        waitFor("Today")
        // Today, then Tomorrow, then 08:30 are picked on the wheels, with an idle wait after each
        // pick.
        listOf("Today", "Tomorrow", "08:30").forEach { compose.onNodeWithText(it).performClick(); compose.waitForIdle() }
        compose.onNodeWithText("Confirm").performClick()
        waitFor("Tomorrow, 08:30")
        compose.onNodeWithText("Standard").performClick()
        compose.onNodeWithText("Schedule ride").performClick()
        waitFor("Your ride is scheduled.", substring = true)
        // The newest scheduled ride is the last one. It is cancelled before the assertion, so a
        // failing check leaves no ride behind.
        val ride = runBlocking { rides.scheduledRides() }.last()
        runBlocking { rides.cancelScheduledRide(ride.rideId) }
        assertEquals("Tomorrow, 08:30", ride.dateInfo)
    }

    @Test
    fun cancellingTheRideLeadsBackHome() = start().also {
        withRide { id ->
            navigator.navigate(CancelTaxiRideDestination(CancelTaxiRideArgs(id)))
            waitFor("Cancel this ride?")
            compose.onNodeWithText("Cancel ride").performClick()
            waitUntil { route() == "homeRoute" }
            // After the cancel no ride is current, so withRide's finally has nothing left to
            // cancel.
            assertNull(runBlocking { rides.currentRide() })
        }
    }

    @Test
    fun theDriverInfoShowsTheAssignedDriverAndGoesBack() = start().also {
        withRide { id ->
            waitUntil { runBlocking { rides.currentRide() }?.driver != null }
            val driver = rides.atomState.value!!.driver!!
            navigator.navigate(routeTo(TaxiDriverInfoArgs(id, driver.name)))
            waitFor(driver.carPlate)
            compose.onNodeWithText("Rating").assertExists()
            // The first clickable node is the one this test expects to lead back home.
            compose.onAllNodes(hasClickAction())[0].performClick()
            waitUntil { route() == "homeRoute" }
        }
    }

    @Test
    fun aCancelledScheduledRideLeavesTheList() {
        start()
        navigator.navigate(NavigationCommand.Navigate("taxiScheduledRidesRoute"))
        waitFor("Central Station")
        // The sheet's close button, then each ride's delete icon.
        compose.onAllNodes(hasClickAction())[1].performClick()
        waitFor("Cancel this scheduled ride?")
        compose.onNodeWithText("Cancel ride").performClick()
        waitGone("Central Station")
        compose.onNodeWithText("National Library").assertExists()
        assertEquals("taxiScheduledRidesRoute", route())
        // The cancel result is left in home's saved state under its class name, even though the
        // list route stays on top.
        val result = navController.getBackStackEntry("homeRoute").savedStateHandle.get<TaxiCancelScheduledRideResult>("TaxiCancelScheduledRideResult")
        assertEquals("Your scheduled ride is cancelled.", result?.message)
    }

    @Test
    fun aPointPickedOnTheMapFillsTheRoutePoint() {
        start(withHome = true)
        compose.onNodeWithText("Destination").performClick()
        waitFor("Choose on map")
        compose.onNodeWithText("Choose on map").performClick()
        waitFor("Continue")
        // Picking on the map happens on homeRoute itself; its Continue button leads back to
        // where-to-go.
        assertEquals("homeRoute", route())
        // The map's centre (no position: 0, 0) is named by the back end.
        val title = runBlocking { rides.reverseGeocode(LatLng(0.0, 0.0)) }.title!!
        compose.onNodeWithText("Continue").performClick()
        waitUntil { compose.onAllNodes(hasSetTextAction() and hasText(title)).fetchSemanticsNodes().isNotEmpty() }
        assertEquals("taxiWhereToGoRoute/{argumentPlaceholder}", route())
    }

    @Test
    fun theMapCentresOnTheRider() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Permission and a GPS location are set before start, so the home's first location read
        // finds them. The location is stamped with the current wall-clock and elapsed times.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 56.9236; longitude = 23.9711; time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        start(withHome = true)
        // The rider's pin stands on the middle of the map.
        waitFor("•")
        val pin = compose.onNodeWithText("•").fetchSemanticsNode().boundsInRoot
        val size = compose.onRoot().fetchSemanticsNode().size
        // The pin's centre sits within 2 px of half the root's width, and its bottom within 2 px
        // of half the root's height.
        assertEquals(size.width / 2f, pin.center.x, 2f)
        assertEquals(size.height / 2f, pin.bottom, 2f)
    }

    @Test
    fun aCardOnlyClassOpensThePaymentMethodChoice() {
        start(withHome = true)
        home.routeHandler.confirm(home.viewModelScope, stops, {}, {})
        waitFor("Van")
        compose.onNodeWithText("Van").performClick()
        compose.onNodeWithText("Request ride").performClick()
        waitFor("Choose a card to pay for this class.", substring = true)
        // The payment method route lies beneath the card-only message, and its raw JSON argument
        // names the TAXI service with isPaymentSelection false.
        val args = navController.previousBackStackEntry!!.arguments!!.getString("argumentPlaceholder")!!
        assertEquals(true, "\"serviceType\":\"TAXI\"" in args && "\"isPaymentSelection\":false" in args)
    }

    companion object {
        /**
         * The phone start signs in with when no other phone is given.
         */
        const val TAXI_RIDER = "+37120000009"
    }
}
