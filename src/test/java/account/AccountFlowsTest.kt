/*
 * Robolectric UI tests of the account screens. Each test builds a new activity, sets the network
 * country, loads the translations and hosts accountRoutes in a NavHost, alongside a plain home
 * route and a dialog route that only shows text. Tests act through Compose semantics (text nodes,
 * editable fields, toggles), pick up texted codes from standard error, and check the resulting
 * route, saved session, profile or loaded page. Every helper uses the activity, graph and
 * controller that start sets, so start must run first.
 */
package account

import android.content.Context
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.children
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import app.di2.AppComponent
import backend.BackEnd
import base.accountRoutes
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dialog.DIALOG_ROUTE
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.URLDecoder
import kotlinx.coroutines.runBlocking
import navigation.NavigatorEffect
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import rest.BaseUrls
import rider.AuthRepository
import routes.RouteCache
import support.DeviceInfoProvider
import tormevan.app.RiderApplication

/**
 * The account screens as the app joins them (its graph, navigator and routes) against the back-end
 * stand-in, driven through the screen's semantics.
 */
@RunWith(AccountFlowsTest.BackEndRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class AccountFlowsTest {

    /** Named so for the tests that run through it. */
    class BackEndRunner(testClass: Class<*>) : driver.BackEndRunner(testClass)

    /**
     * start builds a new one for each test, so no screen state carries over between tests.
     */
    class GraphActivity : driver.GraphActivity()

    /**
     * An empty rule starts no activity of its own; it works on the content start sets on the
     * activity.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Set only by start; a helper used before start throws UninitializedPropertyAccessException.
     */
    private lateinit var navController: NavHostController
    private lateinit var graph: AppComponent
    private lateinit var activity: GraphActivity

    /** The app with its translations loaded, showing the account routes from registration. */
    private fun start(networkCountry: String = "lv") {
        // setup() takes the activity through create, start and resume before any content is set.
        activity = Robolectric.buildActivity(GraphActivity::class.java).setup().get()
        val telephony = activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The network country decides the phone field's starting dial code: the tests show "lv"
        // giving "+371" and "us" giving "+1".
        shadowOf(telephony).setNetworkCountryIso(networkCountry)
        graph = (activity.application as RiderApplication).generatedComponent() as AppComponent
        // Translations are loaded before the content exists, so the text nodes show translated
        // texts rather than the keys ZoneInfoStrings shows for missing entries.
        runBlocking { graph.translationRepository.get().load() }
        val navigator = graph.timeProvider.get()
        // navController is captured during the first composition; route() and the direct
        // navigations read it later.
        activity.setContent {
            val controller = rememberNavController()
            navController = controller
            NavigatorEffect(navigator, controller)
            NavHost(controller, startDestination = "registrationGraph", route = "rootGraph") {
                accountRoutes(controller)
                // Home is a bare "home" text, which the registration test waits for.
                composable("homeRoute") { Text("home") }
                // Shows the dialog route's argument URL-decoded as plain text, so waitFor can find
                // a message carried that way.
                dialog(DIALOG_ROUTE) { Text(URLDecoder.decode(it.arguments?.getString("argumentPlaceholder"), "utf-8")) }
            }
        }
        compose.waitForIdle()
    }

    /**
     * Polls up to 10 seconds for any node with the text; substring also matches inside longer
     * texts.
     */
    private fun waitFor(text: String, substring: Boolean = false) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    /**
     * The destination's route pattern, with placeholders left unfilled, as the asserted strings
     * show.
     */
    private fun route() = navController.currentDestination?.route

    /** Runs [action] and answers the code the back end texted to [phone] meanwhile. */
    private fun textedCode(phone: String, action: () -> Unit): String {
        val log = ByteArrayOutputStream()
        val err = System.err
        // Standard error is redirected into a buffer, flushing on each write, so the code line can
        // be matched while the action runs.
        System.setErr(PrintStream(log, true))
        // The phone is escaped because of its "+": a line like "SMS to +37121111111: code 123456"
        // yields "123456".
        val pattern = Regex("SMS to ${Regex.escape(phone)}: code (\\d+)")
        try {
            action()
            compose.waitUntil(10_000) { pattern.containsMatchIn(log.toString()) }
        } finally {
            // Restored in finally, so a timeout does not leave standard error redirected for later
            // tests.
            System.setErr(err)
        }
        // waitUntil has already seen a match, so find is not null here.
        return pattern.find(log.toString())!!.groupValues[1]
    }

    private fun signIn(phone: String) = driver.signIn(graph, phone)

    private fun findWebView(view: View): WebView =
        view as? WebView ?: (view as ViewGroup).children.firstNotNullOf { runCatching { findWebView(it) }.getOrNull() }

    private fun typeCode(code: String) {
        val cells = compose.onAllNodes(hasSetTextAction())
        // One editable cell per digit: "999999" fills the first six cells.
        code.forEachIndexed { i, digit -> cells[i].performTextInput(digit.toString()) }
    }

    private fun openLogin(): SemanticsNodeInteraction {
        start()
        waitFor("I have an account", substring = true)
        compose.onNodeWithText("I have an account", substring = true).performClick()
        waitFor("No account yet?", substring = true)
        // Typed without a dial code; the "lv" default adds "+371", as the next test's message
        // shows.
        compose.onNode(hasSetTextAction()).performTextInput("20000000")
        // The Continue button is returned unclicked, so the caller decides when to submit.
        return compose.onNodeWithText("Continue")
    }

    @Test
    fun aKnownNumberLeadsToTheSmsCode() {
        openLogin().performClick()
        waitFor("Confirm your number")
        compose.onNodeWithText("Enter the code we sent to +37120000000").assertExists()
        // The route is compared as its pattern, not with the phone argument filled in.
        assertEquals("phoneConfirmationRoute/{argumentPlaceholder}", route())
    }

    @Test
    fun theChosenCountryReturnsToThePhoneField() {
        start(networkCountry = "us")
        waitFor("+1")
        compose.onNodeWithText("+1").performClick()
        waitFor("Select country")
        // "Latv" filters the list so that the Latvia row can be found by its text.
        compose.onNode(hasSetTextAction()).performTextInput("Latv")
        compose.onNodeWithText("Latvia").performClick()
        waitFor("+371")
        // Picking a country returns to the registration route with the new dial code shown.
        assertEquals("registrationRoute", route())
    }

    @Test
    fun aWrongCodeShowsTheError() {
        openLogin().performClick()
        waitFor("Confirm your number")
        // Six digits typed without reading any texted code.
        typeCode("999999")
        compose.onNodeWithText("Confirm").performClick()
        waitFor("The code is not right.", substring = true)
    }

    /** Fills the sign-up form, accepts the terms and confirms the texted code. */
    private fun signUp(name: String, email: String, phone: String) {
        start()
        waitFor("Sign up")
        val fields = compose.onAllNodes(hasSetTextAction())
        // Relies on the form's field order: name, then email, then phone.
        fields[0].performTextInput(name)
        fields[1].performTextInput(email)
        fields[2].performTextInput(phone)
        // The first toggle on the form is the terms checkbox.
        compose.onAllNodes(androidx.compose.ui.test.isToggleable())[0].performClick()
        // The code is captured around the Continue click, since the texting happens during that
        // click.
        val code = textedCode("+371$phone") { compose.onNodeWithText("Continue").performClick() }
        waitFor("Confirm your number")
        typeCode(code)
        compose.onNodeWithText("Confirm").performClick()
    }

    @Test
    fun registrationSavesTheSessionAndOpensHome() {
        signUp("Ben Rider", "ben@example.com", "21111111")
        waitFor("home")
        // A token read back through RouteCache shows the session was stored.
        assert(RouteCache(graph.locationProvider.get()).token() != null)
        val user = runBlocking { (graph.supportService.get() as DeviceInfoProvider).getUser() }
        assertEquals("Ben Rider" to "ben@example.com", user.name to user.email)
    }

    @Test
    fun aRefusedRegistrationShowsTheErrorScreen() {
        // Uses the same number the login tests treat as already registered.
        signUp("Eve", "eve@example.com", "20000000")
        waitFor("already has an account", substring = true)
        // After the refusal the app stays on the registration route.
        assertEquals("registrationRoute", route())
    }

    @Test
    fun aSavedProfileReachesTheBackEnd() {
        start()
        signIn("+37120000000")
        // Navigation runs on the UI thread, going straight to the profile route after signIn.
        compose.runOnUiThread { navController.navigate("profileRoute") }
        waitFor("Anna Rider")
        compose.onNodeWithText("Anna Rider").performTextReplacement("Anna Saved")
        compose.onNodeWithText("Save").performClick()
        // Polls the user read back through the graph until the saved name arrives, so the test
        // passes only once the change has been sent.
        compose.waitUntil(10_000) {
            runBlocking { (graph.supportService.get() as DeviceInfoProvider).getUser() }.name == "Anna Saved"
        }
    }

    @Test
    fun aLegalLinkOpensTheWebView() {
        start()
        // Opens the route with the legal links directly, skipping the screens before it.
        compose.runOnUiThread { navController.navigate("galleNexRoute") }
        waitFor("Terms")
        compose.onNodeWithText("Terms").performClick()
        compose.waitUntil(10_000) { route() == "webViewRoute/{argumentPlaceholder}" }
        // Waiting for idle after the route change lets the web view load before its shadow is
        // read.
        compose.waitForIdle()
        // The loaded page carries lang=en as its query parameter.
        assertEquals("https://app.service.example/terms?lang=en", shadowOf(findWebView(activity.window.decorView)).lastLoadedUrl)
    }
}
