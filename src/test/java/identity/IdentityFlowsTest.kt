/*
 * Exercises the identity flows on a GraphActivity whose NavHost holds the app's account and
 * identity routes, a plain home route and a dialog route. The dialog route shows its decoded
 * argument as text. BackEndRunner starts the back end and exposes its riders and settings, so
 * tests can sign in and read back what the back end stored. Each test calls start() first,
 * optionally choosing camera presence and permission, then navigates directly or through the app's
 * navigator and waits on visible text. Tests that capture photos put a picture file's path in the
 * camera.image property, which close() clears.
 */
package identity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.compose.material.Text
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.activity.compose.setContent
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import dialog.DIALOG_ROUTE
import java.net.URLDecoder
import androidx.navigation.compose.rememberNavController
import driver.BackEndRunner
import driver.GraphActivity
import app.di2.AppComponent
import app.ride.home.RideOperatingState
import app.usecases.SumsubUseCase
import app.usecases.VerificationStateHandler
import base.accountRoutes
import base.identityRoutes
import dialog.DialogHost
import idverification.IdVerificationRequiredRoute
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import kotlinx.coroutines.runBlocking
import navigation.NavigatorEffect
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import rider.AuthRepository
import tormevan.app.RiderApplication
import tormevan.app.ui.screens.idverificationrequired.IdVerificationRequiredArgs
import tormevan.app.ui.screens.registration.RegistrationViewModel

/**
 * Identity verification, the ID document's photos and the camera's permission and absence, as the
 * app joins them (its graph, navigator, routes and ViewModels) against the back-end, the camera and
 * the verification SDK stand-ins.
 */
@RunWith(BackEndRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class IdentityFlowsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var navController: NavHostController
    private lateinit var graph: AppComponent
    private lateinit var activity: GraphActivity

    /**
     * The controller is kept so close() can pause, stop and destroy the activity. The
     * isInitialized check covers a test that failed before start().
     */
    private lateinit var controller: org.robolectric.android.controller.ActivityController<GraphActivity>

    /** Closes the app, so that no screen of it (e.g. the scan's spinner) goes on drawing in later tests. */
    @After
    fun close() {
        // The property is cleared even for tests that never set it, so one test's picture never
        // reaches the next.
        System.clearProperty("camera.image")
        if (::controller.isInitialized) controller.pause().stop().destroy()
    }

    /** The app with its translations, on registration, over a device with or without a camera. */
    private fun start(hasCamera: Boolean = true, cameraGranted: Boolean = true) {
        controller = Robolectric.buildActivity(GraphActivity::class.java).setup()
        activity = controller.get()
        // The camera feature and permission are set before any content is composed, so the scan
        // route sees them when it opens.
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, hasCamera)
        if (cameraGranted) shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        graph = (activity.application as RiderApplication).generatedComponent() as AppComponent
        // Translations are loaded before the content is set, so screens show the texts that
        // waitFor and onNodeWithText match.
        runBlocking { graph.translationRepository.get().load() }
        activity.setContent {
            val controller = rememberNavController()
            navController = controller
            NavigatorEffect(graph.timeProvider.get(), controller)
            // registrationGraph is the nested graph from accountRoutes. Several flows end on its
            // registrationRoute, and its back-stack entry scopes RegistrationViewModel.
            NavHost(controller, startDestination = "registrationGraph", route = "rootGraph") {
                accountRoutes(controller)
                identityRoutes()
                composable("homeRoute") { Text("home") }
                // Dialogs the app opens through this route show their URL-decoded argument, so a
                // test finds them by their message.
                dialog(DIALOG_ROUTE) { Text(URLDecoder.decode(it.arguments?.getString("argumentPlaceholder"), "utf-8")) }
            }
        }
        compose.waitForIdle()
    }

    private fun open(route: String) {
        // navigate must run on the UI thread. waitForIdle then lets the new destination compose.
        compose.runOnUiThread { navController.navigate(route) }
        compose.waitForIdle()
    }

    /** Waits for [text]; a test that holds Compose's clock moves it (and the main looper) between looks. */
    private fun waitFor(text: String) = compose.waitUntil(10_000) {
        // With autoAdvance off, neither Compose's clock nor the looper moves by itself, so each
        // poll advances both by 100 ms. With autoAdvance on, the poll only looks. Polling gives up
        // after 10 s.
        if (!compose.mainClock.autoAdvance) { compose.mainClock.advanceTimeBy(100); shadowOf(activity.mainLooper).idleFor(java.time.Duration.ofMillis(100)) }
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    private fun route() = navController.currentDestination?.route

    /**
     * This delegates to driver.signIn, which requests a code, reads it from the back end's log and
     * verifies it through the graph's AuthRepository.
     */
    private fun signIn(phone: String) = driver.signIn(graph, phone)

    private fun deviceLog(tag: String) = ShadowLog.getLogsForTag(tag).joinToString("\n") { it.msg }

    /** The round capture button (74 dp), which has no text. */
    private fun capture() {
        // The button has no text, so it is identified by width. 74 dp becomes 74 px at density 1
        // and 148 px at density 2.
        val size = (74 * activity.resources.displayMetrics.density).toInt()
        // This waits until the camera screen has laid out the button. The index found next picks
        // the same node from a fresh query.
        compose.waitUntil(10_000) { compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().any { it.size.width == size } }
        val index = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().indexOfFirst { it.size.width == size }
        compose.onAllNodes(hasClickAction())[index].performClick()
        // Capture is offered again after a shot (the retake button), so seeing it means the shot
        // finished.
        waitFor("Capture")
    }

    @Test
    fun theRequiredNoticeStartsTheVerificationSdkWithTheBackEndsToken() {
        start()
        signIn("+37120000000")
        // Navigation goes through the app's navigator with the notice text as the route argument,
        // as app code does.
        graph.timeProvider.get().navigate(IdVerificationRequiredRoute.buildRoute(IdVerificationRequiredArgs("Verify to rent cars.")))
        waitFor("Verify to rent cars.")
        compose.onNodeWithText("Verify your document").performClick()
        compose.waitForIdle()
        // The app logs the applicant state under the Rider tag once the verification start has
        // run, and only then is the SDK's log checked.
        compose.waitUntil(10_000) { deviceLog("Rider").contains("SumSub applicant: Pending") }
        // The token must have the back end's shape: _act- followed by hex digits and dashes.
        assertTrue(Regex("with token _act-[0-9a-f-]+").containsMatchIn(deviceLog("SNSMobileSDK")))
        assertEquals("registrationRoute", route())
    }

    @Test
    fun verificationInProgressShowsTheNoticeUntilOk() {
        start()
        val navigator = graph.timeProvider.get()
        // The use case is built by hand from graph parts. DialogHost over the navigator shows its
        // dialogs through the test's dialog route.
        val useCase = SumsubUseCase(graph.pricingRepository.get(), DialogHost(navigator))
        compose.runOnUiThread {
            VerificationStateHandler(navigator, useCase)
                .handleState(RideOperatingState.VerificationInProgress(60, 0), kotlinx.coroutines.MainScope(), activity)
        }
        waitFor("We are checking your documents. You can ride once they are verified.")
        compose.onNodeWithText("OK").performClick()
        // OK dismisses the notice and leaves registrationRoute current.
        compose.waitUntil(10_000) { route() == "registrationRoute" }
    }

    @Test
    fun bothSidesOfTheIdGoBackToRegistration() {
        // Three bytes are enough, since the test compares bytes and never decodes an image.
        val picture = File.createTempFile("idcard", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        System.setProperty("camera.image", picture.path)
        start()
        open("scanIdRoute")
        waitFor("Front of your ID")
        capture()
        // Clicking Capture after a shot retakes it, and the second capture() then takes the photo
        // that Next keeps.
        compose.onNodeWithText("Capture").performClick() // retake
        capture()
        compose.onNodeWithText("Next").performClick()
        waitFor("Photo of your ID")
        capture()
        compose.onNodeWithText("Next").performClick()
        compose.waitUntil(10_000) { route() == "registrationRoute" }

        // RegistrationViewModel is scoped to the registrationGraph entry, so the Hilt factory
        // returns the same instance the registration screen uses.
        val entry = navController.getBackStackEntry("registrationGraph")
        val registration = ViewModelProvider(entry, HiltViewModelFactory(activity, entry))[RegistrationViewModel::class.java]
        compose.waitForIdle()
        // images is filled asynchronously after the flow returns to registration.
        compose.waitUntil(10_000) { registration.images.value != null }
        val photos = registration.images.value!!.map { it as File }
        assertEquals(2, photos.size)
        // Set equality means every file in images_tmp is one of the photos, and every photo is one
        // of those files.
        assertEquals(File(activity.filesDir, "images_tmp").listFiles()!!.toSet(), photos.toSet())
        // Each photo holds exactly the bytes of the camera.image file.
        assertTrue(photos.all { it.readBytes().contentEquals(picture.readBytes()) })
    }

    @Test
    fun theProfilesDocumentVerificationSendsBothSidesToTheBackEnd() {
        System.setProperty("camera.image", File.createTempFile("idcard", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }.path)
        // This is the back end's live settings map, so changing it takes effect at once. The
        // finally block switches the upload off again for later tests.
        val settings = driver.backEndState<MutableMap<String, Any?>>("settings")
        settings["upload_id_enabled"] = true
        try {
            start()
            signIn("+37120000000")
            open("profileRoute")
            waitFor("Document verification")
            // The profile's slide-out and the camera never let Compose get idle together: the test holds its clock.
            compose.mainClock.autoAdvance = false
            compose.onNodeWithText("Document verification").performClick()
            for (side in listOf("Front of your ID", "Photo of your ID")) {
                waitFor(side)
                capture()
                compose.onNodeWithText("Next").performClick()
            }
            // The back end's answer comes on the main looper, which only a read of the screen would turn.
            compose.waitUntil(10_000) { shadowOf(activity.mainLooper).idleFor(java.time.Duration.ofMillis(100)); driver.rider("+37120000000")["documents"] == 2 }
            assertEquals("profileRoute", route())
        } finally {
            settings["upload_id_enabled"] = false
        }
    }

    @Test
    fun aDeniedPermissionShowsTheRationaleWhoseSettingsOpenTheAppsPage() {
        start(cameraGranted = false)
        // A rationale of true means an earlier denial, so the screen explains itself before it
        // asks.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        open("scanIdRoute")
        // Denied once before: the rationale comes first, its OK asks the system.
        waitFor("Allow camera access")
        compose.onNodeWithText("OK").performClick()
        compose.waitUntil(10_000) { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        // Exactly one permission was requested: CAMERA.
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // Denied with "don't ask again": the system's rationale turns off, so the rationale offers the settings.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false)
        compose.runOnUiThread {
            // The denial is delivered as the system would deliver it, on the UI thread, with the
            // request's own code and permissions.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        }
        waitFor("Allow camera access")
        compose.onNodeWithText("Settings").performClick()
        // peek waits without taking the intent, so nextStartedActivity can take it below.
        compose.waitUntil(10_000) { shadowOf(activity).peekNextStartedActivity() != null }
        val intent: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        // A package: URI carrying this app's package name opens this app's details page.
        assertEquals("package:${activity.packageName}", intent.dataString)
    }

    @Test
    fun aDeviceWithoutACameraShowsTheNoCameraNoticeAndLeavesTheScan() {
        start(hasCamera = false)
        open("scanIdRoute")
        // With FEATURE_CAMERA_ANY off, the scan shows the no-camera notice, whose OK returns to
        // registration.
        waitFor("This device has no camera")
        compose.onNodeWithText("OK").performClick()
        compose.waitForIdle()
        compose.waitUntil(10_000) { route() == "registrationRoute" }
    }
}
