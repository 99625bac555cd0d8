package taxi

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import app.di2.AppComponent
import app.taxi.TaxiCancelScheduledRideResult
import backend.BackEnd
import base.taxiRoutes
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dialog.DIALOG_ROUTE
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.URLDecoder
import kotlinx.coroutines.runBlocking
import navigation.NavigationCommand
import navigation.Navigator
import navigation.NavigatorEffect
import org.junit.Assert.assertEquals
import org.junit.Rule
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
@RunWith(TaxiFlowsTest.BackEndRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class TaxiFlowsTest {

    class BackEndRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
        init {
            System.setProperty(BaseUrls.PROPERTY, backEnd.url)
        }
    }

    class GraphActivity : ComponentActivity(), GeneratedComponentManagerHolder {
        private val manager by lazy { ActivityComponentManager(this) }
        override fun componentManager() = manager
        override fun generatedComponent(): Any = manager.generatedComponent()
        override val defaultViewModelProviderFactory: ViewModelProvider.Factory
            get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var navController: NavHostController
    private lateinit var graph: AppComponent
    private lateinit var navigator: Navigator

    /** The app signed in as the taxi rider [phone], on its home route. */
    private fun start(phone: String = TAXI_RIDER) {
        val activity = Robolectric.buildActivity(GraphActivity::class.java).setup().get()
        graph = (activity.application as RiderApplication).generatedComponent() as AppComponent
        navigator = graph.timeProvider.get()
        runBlocking { graph.translationRepository.get().load() }
        signIn(phone)
        activity.setContent {
            val controller = rememberNavController()
            navController = controller
            NavigatorEffect(navigator, controller)
            NavHost(controller, startDestination = "homeRoute", route = "rootGraph") {
                composable("homeRoute") { Text("home") }
                taxiRoutes()
                dialog(DIALOG_ROUTE) { Text(URLDecoder.decode(it.arguments?.getString("argumentPlaceholder"), "utf-8")) }
            }
        }
        compose.waitForIdle()
    }

    private fun signIn(phone: String) = runBlocking {
        val auth = graph.trackingService.get() as AuthRepository
        val log = ByteArrayOutputStream()
        val err = System.err
        System.setErr(PrintStream(log, true))
        val token = try { auth.requestSmsCode(phone) } finally { System.setErr(err) }
        val code = Regex("SMS to ${Regex.escape(phone)}: code (\\d+)").find(log.toString())!!.groupValues[1]
        auth.verifySmsCode(code, token)
    }

    private fun waitFor(text: String, substring: Boolean = false) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    private fun waitGone(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    private fun route() = navController.currentDestination?.route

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
        val result = navController.getBackStackEntry("homeRoute").savedStateHandle.get<TaxiCancelScheduledRideResult>("TaxiCancelScheduledRideResult")
        assertEquals("Your scheduled ride is cancelled.", result?.message)
    }

    companion object {
        val backEnd: BackEnd by lazy { BackEnd.start() }
        const val TAXI_RIDER = "+37120000009"
    }
}
