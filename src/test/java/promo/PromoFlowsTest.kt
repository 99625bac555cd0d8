/*
 * Drives the promo-code, code-sharing, loyalty, subscription and FAQ screens end to end under
 * Robolectric. Each test checks both the rendered Compose text and what the back end or the stored
 * user then holds. Every test starts with open, which builds a fresh activity, takes the
 * AppComponent from the application, loads translations and signs in before any UI exists. Its
 * optional before hook runs after sign-in and before composition, which is where the subscription
 * tests reset or seed the back end. The route command goes through the same navigator that
 * NavigatorEffect watches, so routing follows the app's own path.
 */
package promo

import android.content.Intent
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import driver.BackEndRunner
import driver.GraphActivity
import app.di2.AppComponent
import app.promocode.nav.PromoCodeRoutes
import app.subscription.ui.SubscriptionRoute
import app.subscriptions.faq.FaqRouteHolder
import base.promoRoutes
import dialog.DIALOG_ROUTE
import java.net.URLDecoder
import java.time.Duration
import kotlinx.coroutines.runBlocking
import navigation.NavigationCommand
import navigation.NavigatorEffect
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rider.AuthRepository
import support.DeviceInfoProvider
import tormevan.app.RiderApplication
import tormevan.app.ui.screens.subscriptions.SubscriptionArgs

/**
 * Promo codes, invitations, loyalty and subscriptions as the app joins them (graph, navigator,
 * routes) against the back-end stand-in, signed in as the seed's rider.
 */
@RunWith(BackEndRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class PromoFlowsTest {

    /**
     * An empty rule, because open launches the activity itself with Robolectric; the rule only
     * finds and drives the content that activity sets.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * All three are assigned in open, so a test must call open before touching them; navController
     * is set only on first composition.
     */
    private lateinit var navController: NavHostController
    private lateinit var graph: AppComponent
    private lateinit var activity: GraphActivity

    /** The signed-in app on a stand-in home, then [command] through the app's navigator. */
    private fun open(command: NavigationCommand, before: () -> Unit = {}) {
        // setup() takes the activity through create, start and resume, so the application and its
        // generated component exist before the graph is read.
        activity = Robolectric.buildActivity(GraphActivity::class.java).setup().get()
        graph = (activity.application as RiderApplication).generatedComponent() as AppComponent
        // Translations load before composing so that texts such as "Continue" resolve to the
        // strings the tests wait for.
        runBlocking { graph.translationRepository.get().load() }
        // Signing in before setContent means the first composed screen already has the rider's
        // session.
        driver.signIn(graph, "+37120000000")
        before()
        // The object from timeProvider serves as the navigator here: NavigatorEffect listens to it
        // and the command below is sent to it.
        val navigator = graph.timeProvider.get()
        activity.setContent {
            navController = rememberNavController()
            NavigatorEffect(navigator, navController)
            // Only the home text, the promo routes and the dialog route exist in this graph.
            NavHost(navController, startDestination = "homeRoute", route = "rootGraph") {
                composable("homeRoute") { Text("home") }
                promoRoutes()
                // The dialog shows its URL-encoded argument decoded as plain text, so any message
                // routed to it can be waited for like ordinary text.
                dialog(DIALOG_ROUTE) { Text(URLDecoder.decode(it.arguments?.getString("argumentPlaceholder"), "utf-8")) }
            }
        }
        // Waiting lets NavigatorEffect start with the composed graph before the command is sent.
        compose.waitForIdle()
        navigator.navigate(command)
    }

    /** Waits for [text], letting the main looper's time pass (the confetti's delays). */
    private fun waitFor(text: String, substring: Boolean = false) = compose.waitUntil(10_000) {
        // Robolectric's paused main looper does not run delayed work by itself, so each poll idles
        // it for 50 ms of virtual time before checking the tree.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Matches by substring, so the start of a longer answer text is enough to show that the whole
     * node has gone.
     */
    private fun gone(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, true).fetchSemanticsNodes().isEmpty() }

    /**
     * Blocks the test thread until the user comes back through the app's DeviceInfoProvider.
     */
    private fun user() = runBlocking { (graph.supportService.get() as DeviceInfoProvider).getUser() }

    private fun subscriptions() = SubscriptionRoute.buildRoute(SubscriptionArgs())

    /** Cancels the rider's subscription at the back end, if there is one. */
    private fun noSubscription() = runBlocking {
        val api = graph.subscriptionApi.get()
        // Cancels every subscription the list returns, so the plans screen opens with none; an
        // empty list does nothing.
        api.getSubscriptions(null).subscriptions.forEach { api.cancelSubscription(it.id) }
    }

    @Test
    fun aPromoCodeIsRedeemedAfterAnUnknownOne() {
        // An unknown code is entered first and then replaced, which checks that the field stays
        // usable after the error.
        open(PromoCodeRoutes.ADD_PROMO_CODE_ROUTE)
        waitFor("Continue")
        compose.onNode(hasSetTextAction()).performTextInput("nope")
        compose.onNodeWithText("Continue").performClick()
        waitFor("There is no promo code nope.")
        // Replacement clears "nope" instead of appending to it.
        compose.onNode(hasSetTextAction()).performTextReplacement("ride5")
        compose.onNodeWithText("Continue").performClick()
        waitFor("5.00 EUR of ride bonus is yours.")
        // A redeemed 5.00 EUR bonus appears as 5 in bonusBalance.
        assertEquals(5L, user().bonusBalance)
        compose.onNodeWithText("OK").performClick()
        waitFor("home")
    }

    @Test
    fun theRidersCodeIsSharedByFacebookAndSms() {
        open(NavigationCommand.Navigate("sharePromoCodeRoute"))
        waitFor("ANNA2026")
        // The back arrow, then Facebook, SMS, e-mail and more.
        val buttons = compose.onAllNodes(hasClickAction())
        // With the back arrow at index 0, index 1 is the first share button.
        buttons[1].performClick()
        compose.waitForIdle()
        // Robolectric records started activities instead of launching them; the share target must
        // carry the rider's invite link in its u query parameter.
        val facebook = shadowOf(activity).nextStartedActivity
        assertEquals("https://app.service.example/invite/ANNA2026", facebook.data!!.getQueryParameter("u"))
        buttons[2].performClick()
        // The SMS intent is polled for, because it may not be recorded by the time the UI is idle.
        compose.waitUntil(10_000) { shadowOf(activity).peekNextStartedActivity() != null }
        val sms = shadowOf(activity).nextStartedActivity
        // Comparing pairs checks action and scheme together: ACTION_SENDTO with an smsto URI.
        assertEquals(Intent.ACTION_SENDTO to "smsto", sms.action to sms.data!!.scheme)
        assertTrue(sms.getStringExtra("sms_body")!!.contains("ANNA2026"))
    }

    @Test
    fun joiningALevelCongratulatesAndShowsItsProgress() {
        open(NavigationCommand.Navigate("loyaltyRoute"))
        waitFor("Bronze")
        compose.onAllNodesWithText("Join")[0].performClick()
        waitFor("Welcome to Bronze!", substring = true)
        // Popping from the UI thread closes the congratulation, and the level screen underneath
        // then shows a progress of 10.
        compose.runOnUiThread { navController.popBackStack() }
        waitFor("10")
    }

    @Test
    fun aSubscriptionIsBoughtInTheChosenArea() {
        // noSubscription runs after sign-in and before composition, so the plans load with no
        // active subscription.
        open(subscriptions(), ::noSubscription)
        waitFor("Jurmala")
        compose.onNodeWithText("Riga").performClick()
        waitFor("Day pass")
        compose.onNodeWithText("Day pass").performClick()
        waitFor("Buy 4.99 EUR")
        // The balance is read just before buying, so the assertion isolates the 4.99 charge.
        val balance = user().balance
        compose.onNodeWithText("Buy 4.99 EUR").performClick()
        waitFor("Cancel subscription")
        // Float balances are compared within 0.001.
        assertEquals(balance - 4.99f, user().balance, 0.001f)
    }

    @Test
    fun aPlanDearerThanTheBalanceIsRefused() {
        open(subscriptions(), ::noSubscription)
        waitFor("Jurmala")
        compose.onNodeWithText("Riga").performClick()
        waitFor("Month pass")
        compose.onNodeWithText("Month pass").performClick()
        // The balance is read before the 29.99 purchase is tried, and it must be unchanged after
        // the refusal.
        val balance = user().balance
        compose.onNodeWithText("Buy 29.99 EUR").performClick()
        waitFor("to your wallet to buy Month pass.", substring = true)
        assertEquals(balance, user().balance, 0.001f)
    }

    @Test
    fun faqQuestionsOpenAndClose() {
        open(FaqRouteHolder.subscriptionsFaqRoute)
        waitFor("How do I pay?")
        compose.onNodeWithText("How do I pay?").performClick()
        waitFor("The price is taken from your wallet balance when you buy it.")
        // A second tap on the question collapses its answer again.
        compose.onNodeWithText("How do I pay?").performClick()
        gone("The price is taken from your wallet balance")
    }

    @Test
    fun cancellingReturnsToThePlans() {
        // Lazy, because graph exists only once open has run; the before hook first reads api after
        // that.
        val api by lazy { graph.subscriptionApi.get() }
        open(subscriptions()) {
            // Buys plan 1 only when no subscription is active, so the screen always opens on an
            // active subscription.
            runBlocking { if (!api.getSubscriptions(null).subscription) api.purchase(mapOf("subscription_id" to 1)) }
        }
        waitFor("Cancel subscription")
        compose.onNodeWithText("Cancel subscription").performClick()
        waitFor("Cancel subscription?")
        // "Cancel" confirms the dialog; the screen then returns to the plans with no area chosen.
        compose.onNodeWithText("Cancel").performClick()
        waitFor("No area selected")
        assertEquals(false, runBlocking { api.getSubscriptions(null).subscription })
    }
}
