package pricing

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.di2.AppComponent
import app.navigation.addoninfo.AddonInfoRouteFactory
import app.navigation.vehiclepricing.VehiclePricingRouteFactory
import app.ui.checkout.PaymentMethodItem
import app.ui.checkout.PricingInfo
import backend.BackEnd
import driver.settle
import driver.shown
import driver.startApp
import driver.tapAndSettle
import driver.texts
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import rest.BaseUrls
import results.ResultKey
import rider.AuthRepository
import tormevan.app.RiderApplication
import tormevan.app.data.vehicle.Addon
import tormevan.app.features.SecondActivity
import tormevan.app.ui.screens.addoninfo.AddonInfoArgs
import tormevan.app.ui.screens.addoninfo.AddonInfoResult
import tormevan.app.ui.screens.vehiclepricing.VehiclePricingArgs
import zoneinfo.ZoneInfoStrings

/**
 * A vehicle card's pricing and add-on screens, opened as the card's actions open them (the route
 * factories through the app's navigator) over the home of a signed-in rider, against the back end.
 */
@RunWith(driver.BackEndRunner::class)
@Config(qualifiers = "w411dp-h914dp")
// The add-on test leaves the home composed over its map fragment, and a later start of the app in the
// same process shows nothing: it runs after the other starts.
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PricingFlowsTest {

    private val graph get() = ApplicationProvider.getApplicationContext<RiderApplication>().generatedComponent() as AppComponent

    private fun rider() = driver.rider(PHONE)

    private var activity: ComponentActivity? = null

    @Before
    fun signIn() = driver.signIn(graph, PHONE)

    @After
    fun finish() {
        activity?.finish()
        settle(500)
    }

    private fun waitFor(text: String) = driver.waitFor(text, 120)

    private fun tap(text: String) = tapAndSettle(text)

    /** The app at its home, with [command] sent through its navigator as a vehicle card sends it. */
    private fun openFromHome(command: navigation.NavigationCommand) {
        activity = startApp()
        waitFor("SC-1001")
        graph.timeProvider.get().navigate(command)
        settle(1000)
    }

    @Test
    fun aVehiclesPricesShowWithTheSubscriptionButtonThatOpensTheSubscriptions() {
        openFromHome(VehiclePricingRouteFactory.vehiclePricingRoute(VehiclePricingArgs(103)))
        waitFor("0.15 / min")
        assertTrue(texts().containsAll(listOf("Pricing", "Unlock", "0.50", "Pause", "Prices include VAT")))
        tap("Subscription available")
        waitFor("Ride more, pay less")
    }

    @Test
    fun aRiderWithASubscriptionSeesItApplied() {
        rider()["subscription"] = mapOf("id" to 1.0, "next_payment" to "2027-01-01")
        try {
            openFromHome(VehiclePricingRouteFactory.vehiclePricingRoute(VehiclePricingArgs(101)))
            waitFor("Subscription applied")
        } finally {
            rider().remove("subscription")
        }
    }

    @Test
    fun anAddonsSwitchAnswersTheHomeWithTheChoiceUnlessReadOnly() {
        val helmet = Addon().apply { id = 1; name = "Helmet"; price = "0.50" }
        openFromHome(AddonInfoRouteFactory.addonInfoRoute(AddonInfoArgs(helmet, false, 7, true)))
        waitFor("cleaned after every ride")
        assertTrue(switch())
        settle(1000)
        assertFalse(texts().any { it.contains("cleaned after every ride") })
        val results = graph.timeProvider.get().resultsFor("homeRoute")
        // The sharing home's collector (AddonInfoNavigationResultCollector) took the answer.
        assertEquals(null, results.get<AddonInfoResult>(ResultKey.AddonInfoNavigationCheckChangeResult.key))
        // A read-only add-on keeps its switch.
        graph.timeProvider.get().navigate(AddonInfoRouteFactory.addonInfoRoute(AddonInfoArgs(helmet, true, 7, false)))
        waitFor("cleaned after every ride")
        assertFalse(switch())
    }

    /** Clicks the add-on's switch: false where it takes no clicks. */
    private fun switch(): Boolean = driver.switchNode()?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke() == true

    @Test
    fun theCheckoutRowsShowTheCardAndTakeTapsOnlyWhenEnabled() {
        var taps = 0
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get().apply {
            setContent {
                val strings = ZoneInfoStrings(mapOf("payment.method" to "Payment method", "vehicle.pricing.info.title" to "Pricing"))
                Column {
                    PricingInfo(strings, "0.25 / min", { taps++ }, false)
                    PaymentMethodItem(strings, "•••• 4242", null, "VISA", { taps++ })
                    PaymentMethodItem(strings, "•••• 1111", "Anna", "MASTERCARD", { taps++ })
                }
            }
        }
        settle(500)
        // A row that takes taps reads as one text; a card with a holder shows its type and holder.
        assertEquals(listOf("Pricing", "0.25 / min", "Payment method •••• 4242", "Payment method MASTERCARD Anna"), texts())
        tap("0.25 / min")
        assertEquals(0, taps)
        tap("4242")
        assertEquals(1, taps)
    }

    private companion object {
        const val PHONE = "+37120000000"
    }
}
