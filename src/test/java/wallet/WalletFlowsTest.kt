/*
 * Drives the wallet, payment-method and corporate-account screens through Compose against the test
 * back end, checking both what they show and what the back end then holds. openWallet builds a
 * GraphActivity, loads translations, signs a rider in, and hosts a NavHost holding walletRoutes
 * plus simple home, promo and dialog destinations. It then navigates through the app's navigator.
 * Tests change the back end's state maps directly and read them back through rider, state, balance
 * and repository calls. A payment succeeds only after StripeConfig.approveNextPayment has been
 * called.
 */
package wallet

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import driver.BackEndRunner
import driver.GraphActivity
import app.di2.AppComponent
import backend.BackEnd
import base.walletRoutes
import dialog.DIALOG_ROUTE
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.URLDecoder
import java.time.Duration
import kotlinx.coroutines.runBlocking
import navigation.NavigatorEffect
import navigation.routeTo
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import payments.StripeConfig
import rest.BaseUrls
import rider.AuthRepository
import tormevan.app.RiderApplication
import tormevan.app.data.payment.PaymentMethod
import tormevan.app.ui.screens.insufficientfunds.InsufficientFundsArgs
import tormevan.app.ui.screens.wallet.WalletArgs

/**
 * The wallet as the app joins it (graph, navigator, walletRoutes, WalletViewModel) against the
 * back-end stand-in; Stripe's stand-in declines unless a test approves the payment.
 */
@RunWith(BackEndRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class WalletFlowsTest {

    companion object {
        /**
         * The rider that openWallet signs in by default and whose back-end state most tests
         * change.
         */
        const val PHONE = "+37120000000"

        /** A rider with a card but none selected. */
        const val CARDLESS = "+37120000009"
        /**
         * A route registered with a plain "promo" text, so tests can tell when the wallet flow has
         * moved on to the promo code.
         */
        const val PROMO_ROUTE = "addPromoCodeRoute"
    }

    /**
     * The rule owns no activity; openWallet sets the content on its own GraphActivity.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Both fields are set only inside openWallet, so helpers that use them must run after it.
     */
    private lateinit var navController: NavHostController
    private lateinit var graph: AppComponent

    /** The rider from the data file, as the back end keeps them. */
    private val rider get() = driver.rider(PHONE)

    /** Signs Anna (or the rider with [phone]) in and opens the wallet (or the route of [args]) through the app's navigator. */
    private fun openWallet(args: Any = WalletArgs("SHARING"), until: String = "Manage cards", phone: String = PHONE) {
        // setup moves the Robolectric activity through create, start and resume before content is
        // set.
        val activity = Robolectric.buildActivity(GraphActivity::class.java).setup().get()
        graph = (activity.application as RiderApplication).generatedComponent() as AppComponent
        // Translations are loaded before any screen composes, so the screens have their strings to
        // look up.
        runBlocking { graph.translationRepository.get().load() }
        // The sign-in uses the given phone, so CARDLESS and other riders see their own back-end
        // data.
        driver.signIn(graph, phone)
        // The graph's timeProvider serves as the navigator here. NavigatorEffect below connects it
        // to this controller, so its navigate calls move this NavHost.
        val navigator = graph.timeProvider.get()
        activity.setContent {
            val controller = rememberNavController()
            navController = controller
            NavigatorEffect(navigator, controller)
            // Home is the start destination, so the wallet is pushed above it. Later tests pop
            // back to it and read its savedStateHandle.
            NavHost(controller, startDestination = "homeRoute", route = "rootGraph") {
                composable("homeRoute") { Text("home") }
                walletRoutes()
                composable(PROMO_ROUTE) { Text("promo") }
                // The dialog shows its URL-decoded argument as text, so tests can find messages
                // such as "Payment failed" on it.
                dialog(DIALOG_ROUTE) { Text(URLDecoder.decode(it.arguments?.getString("argumentPlaceholder"), "utf-8")) }
            }
        }
        // Waits until the NavHost and NavigatorEffect are composed, so the navigate call below is
        // not lost.
        compose.waitForIdle()
        navigator.navigate(routeTo(args))
        waitFor(until)
    }

    /**
     * Each poll first idles the paused main looper, then looks for matching nodes, giving up after
     * 20 s. substring allows partial matches such as "Balance: ".
     */
    private fun waitFor(text: String, substring: Boolean = false) =
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    private fun <T> state(key: String) = driver.backEndState<T>(key)

    /**
     * Read through Number, so either integer or decimal values stored in the rider map are
     * accepted.
     */
    private fun balance() = (rider["balance"] as Number).toDouble()

    /**
     * Takes the first "Add balance" match, waits for the amount sheet's default 10 EUR, switches
     * to 20 EUR and confirms. Every top-up is therefore 20 EUR.
     */
    private fun topUp() {
        compose.onAllNodesWithText("Add balance")[0].performClick()
        waitFor("Add balance: 10 EUR")
        compose.onNodeWithText("20 EUR").performClick()
        compose.onNodeWithText("Add balance: 20 EUR").performClick()
    }

    @Test
    fun theWalletShowsTheBalanceFromTheBackEnd() {
        rider["balance"] = 12.5
        openWallet()
        waitFor("12.50 EUR")
        listOf("Wallet", "Your balance", "Manage cards", "Promo code", "Auto top-up").forEach {
            compose.onNodeWithText(it).assertExists()
        }
    }

    @Test
    fun aTopUpIsDeclinedUnlessStripeApprovesIt() {
        openWallet()
        val before = balance()
        topUp()
        waitFor("Payment failed")
        assertEquals(before, balance(), 0.001)
        compose.onNodeWithText("OK").performClick()
        // Without an approval the charge is declined, the balance stays as it was, and OK leads
        // back to the wallet route.
        compose.waitUntil(10_000) { navController.currentDestination?.route == "walletRoute/{argumentPlaceholder}" }
    }

    @Test
    fun anApprovedTopUpIsChargedAndTheBalanceFollows() {
        // Worked: a balance of 1.0 plus the 20 EUR top-up gives 21.0 in the back end, which the
        // wallet then shows.
        rider["balance"] = 1.0
        openWallet()
        StripeConfig.approveNextPayment("pm_card_visa")
        topUp()
        waitFor("20.00 EUR")
        assertEquals(21.0, balance(), 0.001)
        waitFor("21.00 EUR")
    }

    @Test
    fun payingTheDebtChargesWhatIsOwed() {
        // A debt of 350 shows as 3.50 EUR once paid, and the back end then holds no debt at all.
        rider["debt"] = 350L
        openWallet()
        StripeConfig.approveNextPayment("pm_card_visa")
        compose.onNodeWithText("Pay debt").performClick()
        waitFor("3.50 EUR")
        assertEquals(null, rider["debt"])
    }

    @Test
    fun theRequiredAmountIsAskedForAsTheWalletOpens() {
        // Approved before opening, because the required amount is charged as the wallet opens. 300
        // adds 3.0 to the balance.
        StripeConfig.approveNextPayment("pm_card_visa")
        val before = balance()
        openWallet(WalletArgs("TAXI", requiredAmount = 300L))
        waitFor("3.00 EUR")
        assertEquals(before + 3.0, balance(), 0.001)
        compose.onNodeWithText("Taxi rides are paid from your balance.").assertExists()
    }

    @Test
    fun autoTopUpIsSwitchedOnTheBackEnd() {
        openWallet()
        // Each call refreshes the wallet from the back end, so the wait ends only once the toggle
        // has really changed it there.
        val wallet = { runBlocking { graph.walletRepository.get().refresh() } }
        val before = wallet().autoTopUp
        compose.onNode(isToggleable()).performClick()
        compose.waitUntil(10_000) { wallet().autoTopUp != before }
    }

    @Test
    fun theUserIsFetchedAgainEveryMinute() {
        rider["balance"] = 5.0
        openWallet()
        waitFor("5.00 EUR")
        rider["balance"] = 7.0
        // Advancing 61 s of looper time passes the one-minute refresh, so the balance changed in
        // the back end reaches the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        waitFor("7.00 EUR")
    }

    /**
     * Reads the payment methods straight from the API, independent of what the screen shows.
     */
    private fun paymentMethods() = runBlocking { graph.rideRepository.get().api.paymentMethods(null, null, false) }

    private fun openPaymentMethods() {
        openWallet()
        compose.onNodeWithText("Manage cards").performClick()
        waitFor("Add card")
    }

    /**
     * The current route is read on the UI thread, where the controller lives.
     */
    private fun route() = compose.runOnUiThread<String?> { navController.currentDestination?.route }

    @Test
    fun promoCodeWaitsForACardChosenFromThePaymentMethods() {
        openWallet(phone = CARDLESS)
        compose.onNodeWithText("Promo code").performClick()
        waitFor("Add card")
        compose.onNodeWithText("Visa 4242").performClick()
        compose.waitUntil(10_000) { paymentMethods().selectedPaymentMethodId == "pm_card_visa" }
        // Popping the payment methods leaves the promo route on top, so the promo code was waiting
        // beneath them for the card choice.
        compose.runOnUiThread { navController.popBackStack() }
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); route() == PROMO_ROUTE }
        // Back on the wallet, which now knows the card: the promo code opens at once.
        compose.runOnUiThread { navController.popBackStack() }
        waitFor("Visa 4242")
        compose.onNodeWithText("Promo code").performClick()
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); route() == PROMO_ROUTE }
    }

    /** A rider the data gives no wallet (one who just signed up) gets one. */
    @Test
    fun aRiderWhoSignedUpHasAWallet() = openWallet(phone = "+37120000077")

    @Test
    fun manageCardsListsThePaymentMethodsAndAChoiceGoesHome() {
        // Choosing a card selects it in the back end and hands it to home's savedStateHandle under
        // "SelectedPaymentMethodResult".
        openPaymentMethods()
        listOf("Payment methods", "Google Pay", "Bancontact", "iDEAL", "Add card").forEach { compose.onNodeWithText(it).assertExists() }
        waitFor("Balance: ", substring = true)
        compose.onNodeWithText("Mastercard 4444").performClick()
        compose.waitUntil(10_000) { paymentMethods().selectedPaymentMethodId == "pm_card_mastercard" }
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            (navController.getBackStackEntry("homeRoute").savedStateHandle.get<PaymentMethod>("SelectedPaymentMethodResult"))?.id == "pm_card_mastercard"
        }
    }

    @Test
    fun aSwipedCardIsDeleted() {
        openPaymentMethods()
        // A left swipe must remove the card from both the back end and the list.
        compose.onNodeWithText("Maestro 0005").performTouchInput { swipeLeft() }
        compose.waitUntil(10_000) { paymentMethods().paymentMethods.none { it.id == "pm_card_maestro" } }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Maestro 0005").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aMalformedCardIsRefusedAndAnApprovedOneIsAdded() = addCard()

    @Test
    fun anAddedCardIsChargedTheOptionsAmount() {
        @Suppress("UNCHECKED_CAST")
        val option = (state<Map<String, Map<String, Any?>>>("payment_methods")[PHONE]!!["options"] as List<MutableMap<String, Any?>>)[0]
        option["charge_amount"] = 150
        rider["balance"] = 1.0
        try { addCard() } finally { option["charge_amount"] = 0 }
        // Worked: 1.0 plus the option's charge of 150 (1.5) gives 2.5.
        assertEquals(2.5, balance(), 0.001)
    }

    private fun addCard() {
        openPaymentMethods()
        compose.onNodeWithText("Add card").performClick()
        waitFor("Save card")
        // This number is refused with "Check the card number.", and the same field is then found
        // by its text and replaced.
        compose.onNodeWithText("Card number").performTextInput("4242 4242 4242 4241")
        compose.onNodeWithText("Expiry (MM/YY)").performTextInput("12/99")
        compose.onNodeWithText("CVC").performTextInput("123")
        compose.onNodeWithText("Save card").performClick()
        waitFor("Check the card number.")
        compose.onNodeWithText("4242 4242 4242 4241").performTextReplacement("4242 4242 4242 4242")
        // Approved only before the second save. The added card becomes the selected method and
        // shows in the list as "Card Amex".
        StripeConfig.approveNextPayment("pm_card_amex")
        compose.onNodeWithText("Save card").performClick()
        waitFor("Payment successful")
        assertEquals("pm_card_amex", paymentMethods().selectedPaymentMethodId)
        compose.onNodeWithText("Done").performClick()
        waitFor("Card Amex")
    }

    @Test
    fun iDealAndBancontactConfirmAnIntentThroughStripe() {
        openPaymentMethods()
        // iDEAL is declined because nothing is approved. Bancontact succeeds after its approval.
        compose.onNodeWithText("iDEAL").performClick()
        waitFor("Payment failed")
        compose.onNodeWithText("OK").performClick()
        StripeConfig.approveNextPayment("pm_bancontact")
        compose.onNodeWithText("Bancontact").performClick()
        waitFor("Payment successful")
    }

    @Test
    fun notEnoughBalanceTopsUpWhatIsMissing() {
        rider["balance"] = 1.0
        StripeConfig.approveNextPayment("pm_card_visa")
        // The insufficient-funds screen opens with balance 1.0 and 2.5 required. Add balance
        // charges the 2.5, so the back end goes from 1.0 to 3.5.
        openWallet(InsufficientFundsArgs("SHARING", 1.0, 2.5), until = "Not enough balance")
        compose.onNodeWithText("Add balance").performClick()
        waitFor("2.50 EUR")
        assertEquals(3.5, balance(), 0.001)
    }

    @Test
    fun aWebProviderIsPaidOnTheWebPaymentPage() {
        // Switches this rider's wallet to the WEBPAY provider, and finally restores STRIPE for
        // later tests.
        val wallet = state<Map<String, MutableMap<String, Any?>>>("wallets")[PHONE]!!
        wallet["provider"] = "WEBPAY"
        rider["balance"] = 1.0
        try {
            openWallet()
            // Starts a top-up and waits for the web payment page. When paid, it marks the newest
            // web payment "paid", then waits until the wallet is hidden and clicks the page's
            // first clickable node to leave it.
            val leavePage = { paid: Boolean ->
                topUp()
                compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); navController.currentDestination?.route == "webPaymentRoute/{argumentPlaceholder}" }
                if (paid) state<List<MutableMap<String, Any?>>>("web_payments").last()["status"] = "paid"
                compose.waitUntil(10_000) { compose.onAllNodesWithText("Manage cards").fetchSemanticsNodes().isEmpty() }
                compose.onAllNodes(hasClickAction()).onFirst().performClick()
            }
            leavePage(false)
            // Leaving unpaid ends on the dialog route with a failure message, which is popped
            // before trying again.
            compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); navController.currentDestination?.route == DIALOG_ROUTE }
            waitFor("Payment failed", substring = true)
            compose.runOnUiThread { navController.popBackStack() }
            leavePage(true)
            // Worked: the paid 20 EUR top-up takes 1.0 to 21.0.
            compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); balance() == 21.0 }
            waitFor("21.00 EUR")
        } finally { wallet["provider"] = "STRIPE" }
    }

    /**
     * Reads the accounts straight from the API, independent of the screen.
     */
    private fun corporateAccounts() = runBlocking { graph.rideRepository.get().api.corporateAccounts() }.accounts

    private fun openCorporateAccounts() {
        openPaymentMethods()
        compose.onNodeWithText("Corporate accounts").performClick()
        waitFor("Add corporate account")
    }

    /**
     * Opens the method picker from the currently shown method, picks another one, and waits to be
     * back on the form.
     */
    private fun choosePaymentMethod(current: String, method: String) {
        compose.onNodeWithText(current).performClick()
        waitFor("Add card")
        compose.onNodeWithText(method).performClick()
        waitFor("Corporate account")
    }

    /** Saves the form and waits for the list. */
    private fun save() {
        // The form is taken as closed once no "Save" node is left.
        compose.onNodeWithText("Save").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Save").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aCorporateAccountIsEditedAndTheListReloads() {
        openCorporateAccounts()
        // The first account from the back end. Its form opens with Save disabled until something
        // changes.
        val acme = corporateAccounts().first()
        compose.onNodeWithText(acme.name).performClick()
        waitFor("Visa 4242")
        compose.onNodeWithText("Save").assertIsNotEnabled()
        compose.onNodeWithText(acme.name).performTextReplacement("Acme Group")
        choosePaymentMethod("Visa 4242", "Mastercard 4444")
        save()
        waitFor("Acme Group")
        // The saved form is fetched back from the API to confirm the new payment method reached
        // the back end.
        val form = runBlocking { graph.rideRepository.get().api.corporateAccount(acme.id) }
        assertEquals("pm_card_mastercard", form.paymentMethod?.id)
    }

    @Test
    fun aNewCorporateAccountNeedsValidFieldsAndCanBeDeleted() {
        openCorporateAccounts()
        compose.onNodeWithText("Add corporate account").performClick()
        waitFor("Select payment method")
        compose.onNodeWithText("Company name").performTextInput("Beta SIA")
        compose.onNodeWithText("VAT number").performTextInput("LV123")
        choosePaymentMethod("Select payment method", "Visa 4242")
        compose.onNodeWithText("Save").assertIsNotEnabled()
        // Save stays disabled with VAT "LV123" and becomes enabled once it reads "LV1234567".
        compose.onNodeWithText("LV123").performTextInput("4567")
        compose.onNodeWithText("Save").assertIsEnabled()
        save()
        waitFor("Acme Ltd") // the list again, not the form
        waitFor("Beta SIA")
        compose.onNodeWithText("Beta SIA").performClick()
        waitFor("Visa 4242")
        // The second clickable node on the form deletes the account, as the wait for its absence
        // below shows.
        compose.onAllNodes(hasClickAction())[1].performClick()
        compose.waitUntil(10_000) { corporateAccounts().none { it.name == "Beta SIA" } }
        waitFor("Add corporate account")
    }
}
