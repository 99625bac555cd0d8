package rental

import account.AccountFlowsTest
import account.AccountFlowsTest.GraphActivity
import android.content.Intent
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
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
import app.endride.wiring.EndRideResult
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
import tormevan.app.RiderApplication
import tormevan.app.ui.screens.home.rental.RentalHomeScreen
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

/**
 * The rental home and the screens it opens, as the app joins them (graph, navigator, routes,
 * ViewModels) against the back-end stand-in, signed in as the seed's rental rider.
 */
@RunWith(AccountFlowsTest.BackEndRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class RentalFlowsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var navController: NavHostController
    private lateinit var graph: AppComponent
    private lateinit var activity: GraphActivity
    /** Signs the rental rider in and shows the rental home with the rental routes. */
    private fun start() {
        ShadowLog.stream = System.out
        activity = Robolectric.buildActivity(GraphActivity::class.java).setup().get()
        graph = (activity.application as RiderApplication).generatedComponent() as AppComponent
        runBlocking { graph.translationRepository.get().load() }
        signIn()
        activity.setContent {
            val controller = rememberNavController()
            navController = controller
            NavigatorEffect(graph.timeProvider.get(), controller)
            NavHost(controller, startDestination = "homeRoute", route = "rootGraph") {
                composable("homeRoute") { RentalHomeScreen() }
                rentalRoutes()
                for (other in listOf("startRideRoute", "walletRoute", "idVerificationRequiredRoute")) {
                    composable("$other/{argumentPlaceholder}") { Text(other) }
                }
                dialog(DIALOG_ROUTE) { Text(URLDecoder.decode(it.arguments?.getString("argumentPlaceholder"), "utf-8")) }
            }
        }
        waitFor("Rent a car")
        runBlocking { graph.rentalRepository.get().getZones().first() }
    }

    private fun signIn() = runBlocking {
        val auth = graph.trackingService.get() as AuthRepository
        val log = ByteArrayOutputStream()
        val err = System.err
        System.setErr(PrintStream(log, true))
        val token = try { auth.requestSmsCode(PHONE) } finally { System.setErr(err) }
        auth.verifySmsCode(Regex("SMS to \\+37120000013: code (\\d+)").find(log.toString())!!.groupValues[1], token)
    }

    private fun waitFor(text: String, substring: Boolean = false) = try {
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) {
        compose.onRoot().printToLog("RENTAL")
        println("route ${route()} zones ${viewModel().zoneRepository.zones.value.size} dates ${viewModel().rentalDates.value}")
        throw e
    }

    private fun tap(text: String, index: Int = 0) {
        waitFor(text)
        compose.onAllNodesWithText(text)[index].performClick()
        compose.waitForIdle()
    }

    private fun route() = navController.currentDestination?.route

    private fun viewModel(): RentalHomeViewModel {
        val entry = navController.getBackStackEntry("homeRoute")
        return ViewModelProvider(entry, HiltViewModelFactory(activity, entry))[RentalHomeViewModel::class.java]
    }

    /** Picks tomorrow to the day after at the calendar's 10:00 and confirms. */
    private fun pickDates() {
        tap("Pick-up date")
        val today = LocalDate.now()
        for (day in listOf(today.plusDays(1), today.plusDays(2))) {
            tap(day.dayOfMonth.toString(), if (day.month == today.month) 0 else 1)
            if (day == today.plusDays(1)) tap(day.dayOfMonth.toString(), if (day.month == today.month) 0 else 1)
        }
        tap("Confirm")
        waitFor("Rent a car")
    }

    @Test
    fun datesPickedInTheCalendarReturnToTheRentalHome() {
        start()
        pickDates()
        val dates = viewModel().rentalDates.value
        val tomorrow = LocalDate.now().plusDays(1).atTime(10, 0)
        assertEquals(tomorrow.toString() to tomorrow.plusDays(1).toString(), dates.startDate to dates.endDate)
        waitFor("| 10:00", substring = true)
        assertEquals("homeRoute", route())
    }

    companion object {
        const val PHONE = "+37120000013"
    }
}
