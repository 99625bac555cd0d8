/*
 * Drives the rental home under Robolectric, from choosing zones and dates through booking,
 * starting, locking and ending a rental. Each test checks the Compose tree and the back end's
 * in-memory lists, which the tests also edit in place. start resets that state and signs in, then
 * composes the home with the rental and location routes. Routes outside rental become text
 * placeholders showing their own names, so reaching one shows up as that text. Several tests skip
 * the pickers by setting the RentalHomeViewModel state directly through viewModel(). bookRav4 and
 * startRental chain the booking steps and must follow start.
 */
package rental

import driver.BackEndRunner
import driver.GraphActivity
import android.content.Intent
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.printToLog
import org.robolectric.shadows.ShadowLog
import androidx.compose.ui.test.performClick
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import app.di2.AppComponent
import backend.BackEnd
import rest.BaseUrls
import app.endride.wiring.EndRideResult
import base.locationRoutes
import base.rentalRoutes
import dialog.DIALOG_ROUTE
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.URLDecoder
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import navigation.NavigatorEffect
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rider.AuthRepository
import sharing.RideApi
import sharing.SharingRepository
import tormevan.app.data.vehicle.EndRide
import tormevan.core.ui.screens.locationrationale.LocationRationaleViewModel
import tormevan.app.RiderApplication
import tormevan.app.ui.screens.home.rental.RentalHomeScreen
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

/**
 * The rental home and the screens it opens, as the app joins them (graph, navigator, routes,
 * ViewModels) against the back-end stand-in, signed in as the seed's rental rider.
 */
@RunWith(BackEndRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class RentalFlowsTest {

    /**
     * Returns the back end's own list under key; a change made here is what the back end sees on
     * its next request.
     */
    private fun list(key: String) = driver.backEndState<MutableList<MutableMap<String, Any?>>>(key)

    /**
     * Re-read on each access: the back end's record for PHONE, whose fields tests overwrite and
     * restore.
     */
    private val rider get() = driver.rider(PHONE)

    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var navController: NavHostController
    private lateinit var graph: AppComponent
    private lateinit var activity: GraphActivity
    /** Signs the rental rider in (location allowed) and shows the rental home with the rental and location routes. */
    private fun start() {
        // Sends Robolectric's log output to stdout so it appears with the test results.
        ShadowLog.stream = System.out
        activity = Robolectric.buildActivity(GraphActivity::class.java).setup().get()
        // Fine location is granted up front, so starting a rental skips the rationale unless a
        // test denies it again.
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        graph = (activity.application as RiderApplication).generatedComponent() as AppComponent
        runBlocking { graph.translationRepository.get().load() }
        // Back-end state outlives a test, so each start clears the rentals, locks every car and
        // sets the balance to 40 before signing in.
        list("rentals").clear()
        list("rental_cars").forEach { it["locked"] = true }
        rider["balance"] = 40.0
        driver.signIn(graph, PHONE)
        activity.setContent {
            val controller = rememberNavController()
            navController = controller
            NavigatorEffect(graph.timeProvider.get(), controller)
            NavHost(controller, startDestination = "homeRoute", route = "rootGraph") {
                composable("homeRoute") { RentalHomeScreen() }
                rentalRoutes()
                locationRoutes()
                // Each foreign screen is a Text of its route name, so waitFor("walletRoute")
                // proves that navigation reached it.
                for (other in listOf("startRideRoute", "walletRoute", "idVerificationRequiredRoute", "endRideRoute")) {
                    composable("$other/{argumentPlaceholder}") { Text(other) }
                }
                dialog(DIALOG_ROUTE) { Text(URLDecoder.decode(it.arguments?.getString("argumentPlaceholder"), "utf-8")) }
            }
        }
        waitFor("Rent a car")
        // Takes the first zone emission so the zones are loaded before any test opens a zone
        // picker.
        runBlocking { graph.rentalRepository.get().getZones().first() }
    }

    /**
     * On a timeout, dumps the semantics tree, the current route, the zone count and the dates,
     * then rethrows so the test still fails.
     */
    private fun waitFor(text: String, substring: Boolean = false) = try {
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) {
        compose.onAllNodes(androidx.compose.ui.test.isRoot()).printToLog("RENTAL")
        println("route ${route()} zones ${viewModel().zoneRepository.zones.value.size} dates ${viewModel().rentalDates.value}")
        throw e
    }

    /**
     * The index chooses among equal texts, such as a day number that appears in two months.
     */
    private fun tap(text: String, index: Int = 0, substring: Boolean = false) {
        waitFor(text, substring)
        compose.onAllNodesWithText(text, substring)[index].performClick()
        compose.waitForIdle()
    }

    private fun route() = navController.currentDestination?.route

    private fun viewModel(): RentalHomeViewModel {
        // The ViewModel is scoped to the home entry, so this returns the same instance the screen
        // uses; getBackStackEntry throws if home is not on the back stack.
        val entry = navController.getBackStackEntry("homeRoute")
        return ViewModelProvider(entry, HiltViewModelFactory(activity, entry))[RentalHomeViewModel::class.java]
    }

    /** Picks tomorrow to the day after at the calendar's 10:00 and confirms. */
    private fun pickDates() {
        tap("Pick-up date")
        val today = LocalDate.now()
        for (day in listOf(today.plusDays(1), today.plusDays(2))) {
            // When the day falls in the next month, index 1 skips the same number shown in the
            // current month; for example, if today is the 30th of a 30-day month, day 1 is the
            // second "1".
            tap(day.dayOfMonth.toString(), if (day.month == today.month) 0 else 1)
            if (day == today.plusDays(1)) tap(day.dayOfMonth.toString(), if (day.month == today.month) 0 else 1)
        }
        tap("Confirm")
        waitFor("Rent a car")
    }

    /** Airport to the Airport, tomorrow to the day after, as the sheet would have them. */
    private fun chooseZonesAndDates(): RentalHomeViewModel {
        // 10:00 is the calendar's time, so these dates read as if they had been picked.
        val start = LocalDate.now().plusDays(1).atTime(10, 0)
        return viewModel().apply {
            // 101 is both the pick-up and the return zone, the Airport of the test comments.
            zoneSelection.value = app.rental.ui.ZoneSelection(101, 101)
            rentalDates.value = app.rental.ui.RentalDates(start.toString(), start.plusDays(1).toString())
        }
    }

    private fun bookRav4() {
        chooseZonesAndDates()
        tap("Show available cars")
        tap("Toyota RAV4")
        // 55.00 EUR is the one-day price that the end test later charges.
        waitFor("55.00 EUR", substring = true)
        tap("Book", substring = true)
        waitFor("Start rental")
    }

    private fun startRental() {
        tap("Start rental")
        waitFor("startRideRoute")
        // Popping the placeholder start screen returns home, which then offers End rental.
        navController.popBackStack()
        waitFor("End rental")
    }

    @Test
    fun datesPickedInTheCalendarReturnToTheRentalHome() {
        start()
        pickDates()
        val dates = viewModel().rentalDates.value
        val tomorrow = LocalDate.now().plusDays(1).atTime(10, 0)
        assertEquals(tomorrow.toString() to tomorrow.plusDays(1).toString(), dates.startDate to dates.endDate)
        // The dates label is matched by substring on the time part.
        waitFor("| 10:00", substring = true)
        assertEquals("homeRoute", route())
    }

    @Test
    fun theReopenedCalendarKeepsThePeriodAndItsTimes() {
        start()
        val pickup = LocalDate.now().plusDays(1).atTime(10, 0)
        // A 02:00 return two days on differs from the default time, so the reopened calendar must
        // keep it rather than reset it.
        val dates = app.rental.ui.RentalDates(pickup.toString(), pickup.plusDays(2).withHour(2).toString())
        viewModel().rentalDates.value = dates
        tap("Pick-up date")
        waitFor("02:00")
        tap("Confirm")
        compose.waitUntil(10_000) { route() == "homeRoute" }
        assertEquals(dates, viewModel().rentalDates.value)
    }

    @Test
    fun aZoneWithOneCounterpartPresetsIt() {
        start()
        // The Airport and the Harbour both take cars back at the Airport: the pick-up stays open.
        tap("Return location")
        tap("Airport")
        // Choosing the Airport as return leaves the pick-up null.
        compose.waitUntil(10_000) { viewModel().zoneSelection.value == app.rental.ui.ZoneSelection(null, 101) }
        tap("Pick-up location")
        tap("Old Town")
        // Old Town's only return zone is itself, so both sides become 102.
        compose.waitUntil(10_000) { viewModel().zoneSelection.value == app.rental.ui.ZoneSelection(102, 102) }
    }

    @Test
    fun aPickupWhoseOneReturnZoneIsNoParkZoneLeavesTheReturnOpen() {
        val oldTown = list("rental_zones").first { it["name"] == "Old Town" }
        // 999 matches no zone; the finally block restores 102 because back-end state outlives the
        // test.
        oldTown["return_zone_ids"] = listOf(999)
        try {
            start()
            tap("Pick-up location")
            tap("Old Town")
            compose.waitUntil(10_000) { viewModel().zoneSelection.value == app.rental.ui.ZoneSelection(102, null) }
        } finally {
            oldTown["return_zone_ids"] = listOf(102)
        }
    }

    @Test
    fun theFreeCarsAndAModelsPrice() {
        start()
        chooseZonesAndDates()
        tap("Show available cars")
        waitFor("Airport: 2 cars")
        tap("Toyota RAV4")
        waitFor("55.00 EUR", substring = true)
        // Option 3 raises the shown price from 55.00 to 64.00 EUR.
        viewModel().onOptionSelected(3)
        waitFor("64.00 EUR", substring = true)
    }

    @Test
    fun aBookingTakesTheCarAndCancellingFreesIt() {
        start()
        bookRav4()
        // single() also asserts that exactly one rental exists.
        assertEquals("BOOKED", list("rentals").single()["status"])
        viewModel().onCancelBooking()
        waitFor("Rent a car")
        assertEquals(0, list("rentals").size)
    }

    @Test
    fun startingTheRentalFollowsTheBackEndsChecks() {
        start()
        bookRav4()
        // Each refusal leads to its own placeholder route: an unverified ID to
        // idVerificationRequiredRoute, then a balance of -3 to walletRoute; each field is restored
        // before the next try.
        rider["id_verified"] = false
        tap("Start rental")
        waitFor("idVerificationRequiredRoute")
        navController.popBackStack()
        rider.remove("id_verified")
        rider["balance"] = -3.0
        tap("Start rental")
        waitFor("walletRoute")
        rider["balance"] = 40.0
        navController.popBackStack()
        // Feeds a known position so the back end records where the rental starts.
        graph.locationObserver.get().handleLocation(android.location.Location("gps").apply { latitude = 56.9466; longitude = 24.1206 }, true)
        // System.err is captured only during startRental and restored in finally; the back end's
        // start log ends up in log.
        val log = ByteArrayOutputStream().also { val err = System.err; System.setErr(PrintStream(it, true)); try { startRental() } finally { System.setErr(err) } }
        assertEquals("RIDE", list("rentals").single()["status"])
        assert("starts at 56.9466, 24.1206" in log.toString()) { log }
    }

    @Test
    fun startingWithoutLocationAsksThroughTheRationaleFirst() {
        start()
        // Denied after start, so only the start, not the booking, meets the rationale.
        shadowOf(activity.application).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        bookRav4()
        // A lambda, because the rationale's back-stack entry exists only while its screen is open.
        val rationale = {
            val entry = navController.getBackStackEntry(LocationRationaleViewModel.ROUTE)
            ViewModelProvider(entry, HiltViewModelFactory(activity, entry))[LocationRationaleViewModel::class.java]
        }
        tap("Start rental")
        waitFor("Turn on location")
        rationale().onDismiss()
        waitFor("Start rental")
        // Dismissing returns home and leaves the booking untouched.
        assertEquals("homeRoute" to "BOOKED", route() to list("rentals").single()["status"])
        tap("Start rental")
        tap("OK")
        waitFor("startRideRoute")
    }

    @Test
    fun theRentedCarUnlocksLocksAndShowsTheWay() {
        start()
        bookRav4()
        startRental()
        tap("Unlock")
        waitFor("Lock")
        // 502 is the car the booking took; Unlock must have set its locked flag to false.
        assertEquals(false, list("rental_cars").first { (it["id"] as Number).toInt() == 502 }["locked"])
        tap("Lock")
        waitFor("Unlock")
        viewModel().onDirectionsClick()
        compose.waitForIdle()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The directions are a geo URI with the car's coordinates, wrapped in a chooser intent.
        assertEquals("geo:56.9238,23.9719?q=56.9238,23.9719", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.dataString)
    }

    @Test
    fun endingTheRentalChargesItsPriceAndReturnsToTheZonesAndDates() {
        start()
        bookRav4()
        startRental()
        tap("End rental")
        waitFor("endRideRoute")
        // The start and end screens' ride on the rented car: the end charges the booked day's price.
        val rides = SharingRepository(graph.retrofit.get().create(RideApi::class.java))
        val balance = rider["balance"] as Double
        runBlocking { rides.startRide(502, null, null, null, emptyList()) }
        // Ending charges the booked day's 55.00 EUR and removes the rental.
        assertEquals("55.00 EUR", (runBlocking { rides.endRide(502, 0, null, null) } as EndRide).rideTitle)
        assertEquals(balance - 55.0, rider["balance"] as Double, 0.001)
        assertEquals(0, list("rentals").size)
        // Hands home the result the end screen would send; home then clears currentRental.
        graph.timeProvider.get().navigateBackWithResult(EndRideResult(502, "RENTAL"), "EndRideNavigationResult", "homeRoute")
        waitFor("Rent a car")
        assertNull(viewModel().currentRental.value)
    }

    @Test
    fun aRentalWhosePeriodIsOverEndsWithTheBackEndsMessage() {
        start()
        bookRav4()
        // Setting the period's end an hour ago makes the back end refuse the start.
        list("rentals").single()["end"] = LocalDateTime.now().minusHours(1).toString()
        tap("Start rental")
        waitFor("Your rental period is over.", substring = true)
        assertNull(viewModel().currentRental.value)
    }

    companion object {
        const val PHONE = "+37120000013"
    }
}
