/*
 * Drives the code input, rating, unlock and end-ride screens under Robolectric, with the app's
 * ride routes mounted beside a home screen. Tests check the results left in home's
 * SavedStateHandle and the back end's answers. start builds the activity and loads translations
 * and settings before composing, and it keeps the navigator that tests send routes to. signIn logs
 * in over SMS by capturing System.err while the code is requested and reading the code from the
 * logged message. Several tests call the ride API directly through a SharingRepository on the
 * app's Retrofit to set up or verify back-end state around the UI steps.
 */
package ride

import account.AccountFlowsTest
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.di2.AppComponent
import base.rideRoutes
import codescan.codeInputRoute
import tormevan.app.ui.screens.codeinput.CodeInputArgs
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import navigation.Navigator
import navigation.NavigatorEffect
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tormevan.app.RiderApplication
import tormevan.app.ui.screens.codescan.ScanCodeArgs
import tormevan.app.ui.screens.rateride.RateRideArgs
import navigation.routeTo
import rider.AuthRepository
import sharing.RideApi
import sharing.SharingRepository
import app.api.ApiException
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import kotlinx.coroutines.flow.first
import androidx.compose.ui.test.hasClickAction
import org.junit.Assert.assertTrue
import app.startride.StartRideResultSuccess
import tormevan.app.ui.screens.startride.StartRideArgs
import tormevan.app.ui.screens.endride.EndRideArgs
import androidx.compose.ui.test.onAllNodesWithText as allWithText
import androidx.compose.runtime.Composable
import androidx.test.core.app.ApplicationProvider
import tormevan.app.data.ridehistory.RideHistoryApi

/** The ride's screens as the app joins them (graph, navigator, routes) against the back-end stand-in. */
@RunWith(AccountFlowsTest.BackEndRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class RideFlowsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var navController: NavHostController
    private lateinit var graph: AppComponent
    private lateinit var navigator: Navigator

    /**
     * home is the start destination's content; by default it is a plain "home" text for tests to
     * wait for.
     */
    private fun start(home: @Composable () -> Unit = { Text("home") }) {
        val activity = Robolectric.buildActivity(AccountFlowsTest.GraphActivity::class.java).setup().get()
        graph = (activity.application as RiderApplication).generatedComponent() as AppComponent
        runBlocking {
            graph.translationRepository.get().load()
            // Settings are loaded together with translations, before the routes are composed.
            graph.sessionSync.get().loadSettings()
        }
        navigator = graph.timeProvider.get()
        activity.setContent {
            val controller = rememberNavController()
            navController = controller
            NavigatorEffect(navigator, controller)
            NavHost(controller, startDestination = "homeRoute", route = "rootGraph") {
                composable("homeRoute") { home() }
                // The ride routes get their translations, navigator and feature flags from the
                // same graph.
                rideRoutes(graph.translationRepository.get(), navigator, graph.featureFlags.get())
            }
        }
        compose.waitForIdle()
    }

    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Reads a result that a ride screen left on home's SavedStateHandle; it throws if home is not
     * on the back stack.
     */
    private fun homeResult(key: String): Any? = navController.getBackStackEntry("homeRoute").savedStateHandle[key]

    @Test
    fun aTypedCodeReturnsToHome() {
        start()
        navigator.navigate(codeInputRoute(CodeInputArgs()))
        waitFor("Enter the vehicle's code")
        compose.onNode(hasSetTextAction()).performTextInput("2077")
        compose.onNodeWithText("Continue").performClick()
        waitFor("home")
        // The typed code returns to home as a string under ScanCodeNavigationResult.
        assertEquals("2077", homeResult("ScanCodeNavigationResult"))
    }

    /** Signs the app in as the rider with [phone], reading the code the back end texts. */
    private fun signIn(phone: String) = runBlocking {
        val auth = graph.trackingService.get() as AuthRepository
        val log = ByteArrayOutputStream()
        val err = System.err
        // System.err is swapped only around requestSmsCode and restored in finally.
        System.setErr(PrintStream(log, true))
        val token = try { auth.requestSmsCode(phone) } finally { System.setErr(err) }
        // The back end writes "SMS to <phone>: code <digits>". The phone is escaped because "+" is
        // a regex metacharacter, and !! throws if no code was logged.
        auth.verifySmsCode(Regex("SMS to ${Regex.escape(phone)}: code (\\d+)").find(log.toString())!!.groupValues[1], token)
    }

    @Test
    fun fourStarsOrMoreAskForTheStoreReviewOnce() {
        start()
        signIn("+37120000000")
        // Rating ride 501 of the SHARING flow, priced 2.40 EUR.
        navigator.navigate(routeTo(RateRideArgs("2.40 EUR", null, 501, "SHARING")))
        waitFor("Rate ride")
        compose.onNodeWithText("Invite friends", substring = true).assertExists()
        // The stars follow the top bar's back button.
        compose.onAllNodes(hasClickAction())[5].performClick()
        compose.onNode(hasSetTextAction()).performTextInput("Smooth")
        compose.onNodeWithText("Submit").performClick()
        waitFor("Rate the app")
        assertEquals("rateRideGooglePlayRoute", navController.currentDestination?.route)
        // A high rating routes to the store review prompt and sets googlePlayReviewShown, so the
        // prompt is not offered again.
        assertTrue(graph.featureFlags.get().preferences().value.googlePlayReviewShown)
        val again = runCatching {
            runBlocking { SharingRepository(graph.retrofit.get().create(RideApi::class.java)).rateRide(501, 3, "").first() }
        }.exceptionOrNull() as ApiException
        assertEquals("ride_rated", again.body.code)
    }

    @Test
    fun theUnlockStartsTheRideAndReturnsToHome() {
        // This test's rider rides one vehicle at a time.
        (System.getProperties()[driver.BackEndRunner.STATE] as MutableMap<String, Any?>)["max_rides"] = 1
        start()
        signIn("+37120000000")
        navigator.navigate(routeTo(StartRideArgs("SHARING", 1042, "Scooter 1042", "1042")))
        waitFor("Check the brakes and the lights.")
        compose.onNodeWithText("Unlock").performClick()
        waitFor("home")
        val result = homeResult("StartRideNavigationResultSuccess") as StartRideResultSuccess
        // The start result reaches home with maxRides 1 and the SHARING control flow.
        assertEquals(1 to "SHARING", result.maxRides to result.controlFlow)
        // One ride at a time: a second start is refused.
        val second = runCatching {
            runBlocking { SharingRepository(graph.retrofit.get().create(RideApi::class.java)).startRide(1043, null, null, null, emptyList()) }
        }.exceptionOrNull() as ApiException
        assertEquals("max_rides", second.body.code)
    }

    @Test
    fun theEndedRideGoesToHomeAndOnToItsRating() {
        start()
        signIn("+37120000000")
        val rides = SharingRepository(graph.retrofit.get().create(RideApi::class.java))
        // The ride on 1042, unless the start's test left it running.
        runBlocking { runCatching { rides.startRide(1042, null, null, null, emptyList()) } }
        navigator.navigate(routeTo(EndRideArgs(1042, "SHARING")))
        waitFor("Check the brakes and the lights.")
        // Away from any zone the vehicle isn't ready to be left: the ride ends without a confirmation.
        compose.allWithText("End ride")[1].performClick()
        waitFor("Rate ride")
        // What the ride cost: the unlock fee and each started minute, from the balance.
        compose.onNodeWithText(" EUR", substring = true).assertExists()
        assertTrue(homeResult("EndRideNavigationResult") != null)
        // It shows in the ride history, newest first.
        val history = runBlocking { graph.retrofit.get().create(RideHistoryApi::class.java).history(1) }
        assertEquals("Vehicle 1042", history.items.first().title)
    }

    /** The signed-in seed rider, without a ride. */
    private fun signedIn(): SharingRepository {
        start()
        signIn("+37120000000")
        // Ends any ride an earlier test left running, so the rider starts without one.
        return SharingRepository(graph.retrofit.get().create(RideApi::class.java)).also { rides ->
            runBlocking { rides.currentRide()?.let { rides.endRide(it.vehicleId, 0, null, null) } }
        }
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun aVehicleThatAsksForPhotosEndsWithThemWhereTheRiderStands() {
        val app = ApplicationProvider.getApplicationContext<RiderApplication>()
        shadowOf(app.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        // A 64×48 PNG is written to a temp file, and its path goes into the system property under
        // ProcessCameraProvider.IMAGE_PROPERTY.
        val picture = File.createTempFile("bike", ".png").also { ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", it) }
        System.setProperty(ProcessCameraProvider.IMAGE_PROPERTY, picture.path)
        val rides = signedIn()
        runBlocking { rides.startRide(103, null, null, null, emptyList()) }
        // Without the photos the back end refuses the end.
        val refused = runBlocking { rides.endRide(103, 0, null, null) } as tormevan.app.data.vehicle.EndRideResponseError
        assertEquals("Take the vehicle's photos before ending the ride.", refused.message)
        navigator.navigate(routeTo(EndRideArgs(103, "SHARING")))
        waitFor("Check the brakes and the lights.")
        compose.allWithText("End ride")[1].performClick()
        waitFor("Photo of the bike")
        // The position is set while the photo screen is open, so the end carries where the rider
        // stands.
        graph.locationObserver.get().handleLocation(android.location.Location("gps").apply { latitude = 56.95; longitude = 24.11 }, true)
        // Two photos are taken: after the first capture the screen offers Next, after the second
        // it offers End ride.
        for (next in listOf("Next", "End ride")) {
            // The capture button follows the close and flash buttons.
            compose.onAllNodes(hasClickAction())[2].performClick()
            waitFor(next)
            compose.onNodeWithText(next).performClick()
        }
        waitFor("Rate ride")
        assertTrue(homeResult("EndRideNavigationResult") != null)
        System.clearProperty(ProcessCameraProvider.IMAGE_PROPERTY)
    }
}
