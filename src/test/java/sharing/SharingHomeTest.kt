package sharing

import account.AccountFlowsTest
import androidx.test.core.app.ApplicationProvider
import app.di2.AppComponent
import driver.settle
import driver.shown
import driver.startApp
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import rider.AuthRepository
import tormevan.app.RiderApplication

/**
 * The home as the app starts it for a signed-in rider (SecondActivity, homeRoute, the sharing
 * home's ViewModel) against the back-end stand-in.
 */
@RunWith(AccountFlowsTest.BackEndRunner::class)
@Config(qualifiers = "w411dp-h914dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SharingHomeTest {

    @Before
    fun signIn() {
        val graph = ApplicationProvider.getApplicationContext<RiderApplication>().generatedComponent() as AppComponent
        val auth = graph.trackingService.get() as AuthRepository
        val log = ByteArrayOutputStream()
        val err = System.err
        System.setErr(PrintStream(log, true))
        // The requests answer through the main looper, so they run beside it while it turns.
        val signedIn = thread {
            runBlocking {
                val token = auth.requestSmsCode(PHONE)
                val code = Regex("SMS to ${Regex.escape(PHONE)}: code (\\d+)").find(log.toString())!!.groupValues[1]
                auth.verifySmsCode(code, token)
            }
        }
        while (signedIn.isAlive) settle(50)
        System.setErr(err)
    }

    private fun texts(): List<String> = shown().map { it.text }

    private fun waitFor(text: String) {
        for (i in 1..180) {
            if (texts().any { it.contains(text) }) return
            settle(250)
        }
        throw AssertionError("\"$text\" not shown; shown: ${texts()}")
    }

    private fun tap(text: String) {
        driver.tap(text)
        settle(500)
    }

    @Test
    fun theHomeShowsTheVehiclesAroundAndATappedVehiclesCard() {
        startApp()
        waitFor("SC-1001")
        // Free vehicles and the station show; one reserved by another rider doesn't; the vehicle
        // at the station is listed there, not on the map.
        assertTrue(texts().containsAll(listOf("SC-1002", "BK-2001", "Old Town station")))
        assertFalse("SC-1003" in texts())
        assertFalse("BK-2002" in texts())
        tap("SC-1001")
        waitFor("SC-1001  ·  87%")
    }

    @Test
    fun theFilterShowsOnlyTheChosenVehicleType() {
        startApp()
        waitFor("SC-1001")
        tap("Filter")
        waitFor("BIKE")
        tap("BIKE")
        assertFalse("SC-1001" in texts())
        assertTrue("BK-2001" in texts())
        tap("Stations")
        assertFalse("Old Town station" in texts())
    }

    @Test
    fun aStationListsItsSlotsAndVehicles() {
        startApp()
        waitFor("Old Town station")
        tap("Old Town station")
        waitFor("Available slots: 5")
        tap("BK-2002  ·  76%")
        waitFor("E-bike")
    }

    private companion object {
        const val PHONE = "+37120000000"
    }
}
