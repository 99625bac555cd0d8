package sharing

import androidx.camera.lifecycle.ProcessCameraProvider
import ride.qrImage
import androidx.test.core.app.ApplicationProvider
import app.di2.AppComponent
import driver.nodes
import driver.settle
import driver.views
import driver.windows
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import driver.shown
import driver.startApp
import driver.backEndState
import driver.tapAndSettle as tap
import driver.texts
import driver.waitFor
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import android.Manifest
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import java.net.URLDecoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import sharing.RideApi
import tormevan.app.RiderApplication
import tormevan.app.features.SecondActivity

/**
 * The home as the app starts it for a signed-in rider (SecondActivity, homeRoute, the sharing
 * home's ViewModel) against the back-end stand-in.
 */
@RunWith(driver.BackEndRunner::class)
@Config(qualifiers = "w411dp-h914dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SharingHomeTest {

    private fun rider() = driver.rider(PHONE)

    @Before
    fun signIn() = driver.signIn(ApplicationProvider.getApplicationContext<RiderApplication>().generatedComponent() as AppComponent, PHONE)

    private lateinit var activity: SecondActivity

    /**
     * A screen left open over the home keeps the next test's home from showing: the app's content
     * goes first, so that no frame it asks for is pending when the next test starts.
     */
    @After
    fun finish() {
        if (::activity.isInitialized) activity.run { setContentView(View(this)); finish() }
        settle(500)
    }

    @Test
    fun theHomeShowsTheVehiclesAroundAndATappedVehiclesCard() {
        activity = startApp()
        waitFor("SC-1001")
        // Free vehicles and the station show; one reserved by another rider doesn't; the vehicle
        // at the station is listed there, not on the map.
        assertTrue(texts().containsAll(listOf("SC-1002", "BK-2001", "Old Town station")))
        assertFalse("SC-1003" in texts())
        assertFalse("BK-2002" in texts())
        tap("SC-1001")
        waitFor("87%")
        // A vehicle that can't be reserved shows the info button in the reserve button's place: support.
        tap("BK-2001")
        tap("?")
        waitFor("Help centre")
    }

    @Test
    fun aStationListsItsSlotsAndVehicles() {
        activity = startApp()
        waitFor("Old Town station")
        tap("Old Town station")
        waitFor("5/8 Available slots")
        tap("76%")
        waitFor("Start ride")
    }

    @Test
    fun aReservedVehicleCountsDownInTheHeaderUntilItIsCancelled() {
        activity = startApp()
        waitFor("SC-1001")
        tap("SC-1001")
        tapReserve()
        waitFor("Reserved: 14:5")
        // The reserved vehicle's card stays once the vehicles are fetched again.
        settle(5000)
        assertTrue("Start ride" in texts())
        tapReserve()
        tap("Yes, cancel")
        settle(1000)
        assertFalse(texts().any { it.startsWith("Reserved") })
    }

    @Test
    fun aReservationRunsOut() {
        val sharing = backEndState<MutableMap<String, Any?>>("sharing")
        sharing["reservation_seconds"] = 6.0
        try {
            activity = startApp()
            waitFor("SC-1002")
            tap("SC-1002")
            tapReserve()
            waitFor("Reserved: 0:0")
            settle(7000)
            assertFalse(texts().any { it.startsWith("Reserved") })
        } finally {
            sharing["reservation_seconds"] = 900.0
        }
    }

    @Test
    fun aReservationAsksForTheIdFirst() = refused("id_verified", false, "Verify your ID to reserve a vehicle.")

    @Test
    fun aReservationWithANegativeBalanceOpensTheWallet() = refused("balance", -1.0, "Top up your balance to reserve a vehicle.")

    private fun refused(key: String, value: Any, shows: String) = riderWith(key, value) {
        activity = startApp()
        waitFor("SC-1001")
        tap("SC-1001")
        tapReserve()
        waitFor(shows)
        assertFalse(texts().any { it.startsWith("Reserved") })
    }

    /** Runs [block] with the rider's [key] set to [value], then puts it back. */
    private fun riderWith(key: String, value: Any, block: () -> Unit) {
        val before = rider()[key]
        rider()[key] = value
        try {
            block()
        } finally {
            rider()[key] = before
        }
    }

    @Test
    fun anUnverifiedRidersBannerStartsTheVerificationSdk() = riderWith("id_verified", false) {
        activity = startApp()
        waitFor("Verify your document")
        tap("Verify your document")
        // The SDK opens with the back end's access token.
        for (i in 1..40) if (ShadowLog.getLogsForTag("SNSMobileSDK").isEmpty()) settle(250)
        assertTrue(ShadowLog.getLogsForTag("SNSMobileSDK").any { it.msg.contains("with token _act-") })
    }

    @Test
    fun aPendingVerificationsBannerCountsDownAndOpensTheInProgressNotice() = riderWith("id_verification_pending_seconds", 600.0) {
        try {
            activity = startApp()
            waitFor("Verification: 9:5")
            tap("Verification: 9:5")
            waitFor("We are checking your documents. You can ride once they are verified.")
            tap("OK")
        } finally {
            rider().remove("id_verification_until")
        }
    }

    /** The card's reserve (or cancel) button: the icon button left of "Start ride". */
    private fun tapReserve() {
        val start = shown().last { it.text == "Start ride" }
        val button = windows().flatMap { views(it) }.filterIsInstance<ViewRootForTest>()
            .flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }
            .filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .map { it.boundsInWindow }
            .filter { it.top < start.y && it.bottom > start.y && it.right < start.x - 60 }
            .maxBy { it.right }
        tap("${button.center.x.toInt()},${button.center.y.toInt()}")
    }

    /** Starts a ride on SC-1002 from its card and waits for its ride card. */
    private fun rideFromTheCard() {
        activity = startApp()
        waitFor("SC-1002")
        tap("SC-1002")
        tap("Start ride")
        waitFor("Check the brakes and the lights.")
        tap("Unlock")
        waitFor("Pause ride")
    }

    /** Ends the rider's ride (the back end's), as a test's last step. */
    private fun endRide() {
        val rides = SharingRepository((ApplicationProvider.getApplicationContext<RiderApplication>().generatedComponent() as AppComponent)
            .retrofit.get().create(RideApi::class.java))
        val ended = thread { runBlocking { rides.currentRide()?.let { rides.endRide(it.vehicleId, 0, null, null) } } }
        while (ended.isAlive) settle(50)
    }

    @Test
    fun aRideStartedFromTheCardLocksUnlocksAndEnds() {
        try {
            rideFromTheCard()
            tap("Pause ride")
            waitFor("Unlock to continue")
            tap("Unlock to continue")
            waitFor("Pause ride")
            tap("End ride")
            waitFor("Check the brakes and the lights.")
        } finally {
            endRide()
        }
    }

    @Test
    fun aGroupRideAddsASecondVehicleAndSwitchesBetweenTheTwo() {
        try {
            rideFromTheCard()
            // The back end lets the rider ride two at once: the chip row offers another ride.
            // Adding a ride puts the ridden vehicle's card away and shows the map's free vehicles.
            for (i in 1..20) if ("Pause ride SC-1002" in texts()) tap("Start another ride")
            waitFor("SC-1001")
            tap("SC-1001")
            tap("Start ride")
            waitFor("Check the brakes and the lights.")
            tap("Unlock")
            waitFor("Pause ride SC-1001")
            assertTrue(texts().toString(), "…1002" in texts() && "Start another ride" !in texts())
            tap("…1002")
            waitFor("Pause ride SC-1002")
        } finally {
            endRide()
            endRide()
        }
    }

    @Test
    fun aScannedCodeStartsItsRideOnTheCard() {
        // The rider stands by the vehicles with location on (the scan button shows); the camera sees SC-1002's code.
        System.setProperty("device.location", "56.9496,24.1052")
        System.setProperty(ProcessCameraProvider.IMAGE_PROPERTY, qrImage("SC-1002").path)
        try {
            activity = startApp()
            waitFor("Point the camera at the QR code")
            tap("Point the camera at the QR code")
            // The code is checked (GET vehicles/status) and opens its start.
            waitFor("Check the brakes and the lights.")
            tap("Unlock")
            waitFor("Ride time")
            assertTrue(texts().toString(), "End ride" in texts() && "Pause ride SC-1002" in texts())
        } finally {
            System.clearProperty(ProcessCameraProvider.IMAGE_PROPERTY)
            System.clearProperty("device.location")
            endRide()
        }
    }

    @Test
    fun aPausedRideInDebtDoesNotContinueAndShowsBalanceAndNeed() {
        val before = rider()["balance"]
        try {
            rideFromTheCard()
            tap("Pause ride")
            waitFor("Unlock to continue")
            rider()["balance"] = -1.0
            tap("Unlock to continue")
            waitFor("Not enough balance")
            // The dialog shows the balance as the balance and the amount due as the need.
            assertTrue(texts().toString(), texts().any { it.startsWith("Balance") && it.contains("-1") })
            assertFalse(texts().toString(), texts().any { it.startsWith("Needed") && it.contains("-") })
        } finally {
            rider()["balance"] = before
            endRide()
        }
    }

    @Test
    fun aRideInDebtOpensTheInsufficientFundsDialogOnce() = onSc1001Spot {
        // With a position the vehicles, and so the ride, are fetched again as the first fix comes.
        val before = rider()["balance"]
        rider()["balance"] = -2.0
        rider()["ride_ids"] = listOf(102.0)
        try {
            activity = startApp()
            // The ride fetcher's answer (insufficient_funds) opens the dialog over the home, with the debt as what is needed.
            waitFor("Not enough balance")
            settle(3000)
            assertTrue(texts().toString(), texts().any { it.startsWith("Balance") && it.contains("-2.00") })
            assertTrue(texts().toString(), "Needed: 2.00" in texts())
            // The later fetches open no second one over it.
            tap("Cancel")
            assertFalse(texts().toString(), "Not enough balance" in texts())
        } finally {
            rider()["balance"] = before
            rider().remove("ride_ids")
        }
    }

    @Test
    fun endingARideInAPaidParkingZoneAsksFirst() {
        val zone = backEndState<List<MutableMap<String, Any?>>>("zones").first()
        val hours = zone.remove("working_hours")
        zone["type"] = "PaidParkingZone"
        try {
            rideFromTheCard()
            tap("End ride")
            waitFor("Paid parking")
            tap("Close")
            assertFalse("Paid parking" in texts())
            tap("End ride")
            tap("Confirm")
            waitFor("Check the brakes and the lights.")
        } finally {
            zone.remove("type")
            zone["working_hours"] = hours
            endRide()
        }
    }

    @Test
    fun aSwitchedOnAddonIsTickedOnTheCardAndGoesToTheRidesStart() {
        activity = startApp()
        waitFor("SC-1001")
        tap("SC-1001")
        tap("Helmet")
        waitFor("cleaned after every ride")
        driver.switchNode()!!.config[SemanticsActions.OnClick].action!!.invoke()
        settle(1000)
        // Ticked on the card: its sheet opens switched on.
        tap("Helmet")
        waitFor("cleaned after every ride")
        assertEquals(ToggleableState.On, driver.switchNode()!!.config[SemanticsProperties.ToggleableState])
        driver.pressBack()
        settle(500)
        tap("Start ride")
        waitFor("Check the brakes and the lights.")
        val graph = ApplicationProvider.getApplicationContext<RiderApplication>().generatedComponent() as AppComponent
        val args = graph.timeProvider.get().navController.currentBackStackEntry!!.arguments!!.getString("argumentPlaceholder")
        assertTrue(args, URLDecoder.decode(args, "utf-8").contains("\"addonIds\":[1]"))
    }

    /** Runs [block] with the device on SC-1001's spot, location on and allowed. */
    private fun onSc1001Spot(block: () -> Unit) {
        System.setProperty("device.location", "56.9496,24.1052")
        try {
            block()
        } finally {
            System.clearProperty("device.location")
        }
    }

    @Test
    fun aTapOnTheRidersOwnPositionFindsTheVehicleUnderIt() = onSc1001Spot {
        // The position's dot lies over the bottom of SC-1001's marker.
        activity = startApp()
        waitFor("SC-1001")
        val pin = windows().flatMap { driver.views(it) }.filterIsInstance<TextView>().first { it.text == "SC-1001" }
        val at = IntArray(2).also { pin.getLocationInWindow(it) }
        tap("${at[0] + pin.width / 2},${at[1] + pin.height - 2}")
        waitFor("87%")
    }

    @Test
    fun aLocationDeniedForGoodTurnsTheGatesButtonToTheAppsSettings() {
        val app = ApplicationProvider.getApplicationContext<RiderApplication>()
        // Denied once before: the system would still ask.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        activity = startApp()
        waitFor("Turn on location")
        tap("OK")
        val request = shadowOf(activity).lastRequestedPermission
        // Denied again with "don't ask again".
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, false)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        waitFor("Settings")
        tap("Settings")
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun backClosesTheSideMenu() {
        activity = startApp()
        waitFor("How to ride")
        val density = activity.resources.displayMetrics.density
        tap("${(42 * density).toInt()},${driver.find("How to ride")!!.y.toInt()}")
        waitFor("Ride history")
        driver.pressBack()
        settle(500)
        assertFalse(texts().toString(), "Ride history" in texts() || activity.isFinishing)
    }

    @Test
    fun theFilterShowsOnlyTheChosenVehicleType() = onSc1001Spot {
        // The rider stands by SC-1001 with location on, so the location gate gives way to the filter button.
        openFilter()
        waitFor("Bike")
        tap("Bike")
        settle(1000)
        assertFalse("SC-1001" in texts())
        tap("Bike")
        waitFor("SC-1001")
    }

    /** Starts the app for the rider by SC-1001 and opens the map's filter. */
    private fun openFilter() {
        activity = startApp()
        waitFor("SC-1001")
        val scan = driver.find("Point the camera")!!
        val density = activity.resources.displayMetrics.density
        tap("${(activity.window.decorView.width - 44 * density).toInt()},${(scan.y + 17 * density).toInt()}")
    }

    @Test
    fun theParkingPlacesShowOnlyZoomedIn() = onSc1001Spot {
        openFilter()
        waitFor("Parking")
        val switch = driver.switchNode()!!.boundsInWindow
        tap("${switch.center.x.toInt()},${switch.center.y.toInt()}")
        driver.pressBack()
        val graph = ApplicationProvider.getApplicationContext<RiderApplication>().generatedComponent() as AppComponent
        val mapState = graph.analyticsTracker.get()
        val map = mapState.selectionFlow.value as GoogleMap
        val zoom = { level: Float -> map.moveCamera(CameraUpdateFactory.newLatLngZoom(map.cameraPosition.target, level)); settle(1000) }
        zoom(15f)
        assertEquals(1, mapState.markers.size)
        // Below the parking places' zoom (12) they leave the map, and come back past it.
        zoom(11.5f)
        assertEquals(0, mapState.markers.size)
        zoom(15f)
        assertEquals(1, mapState.markers.size)
    }

    @Test
    fun aChosenPaymentMethodShowsOnTheCard() {
        activity = startApp()
        waitFor("SC-1001")
        tap("SC-1001")
        waitFor("Payment method")
        assertFalse(texts().any { it.contains("Visa 4242") })
        // The payment method screen answers the rider's chosen method to the home (SelectedPaymentMethodResult),
        // and the method the rider taps there once the back end keeps it.
        tap("Payment method")
        waitFor("Mastercard 4444")
        tap("Mastercard 4444")
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("Payment method Mastercard 4444")
    }

    @Test
    fun vehicleLinksOpenTheAppAndReachTheirVehiclesStart() {
        // A tap on a vehicle link starts the app (the manifest's filter) ...
        System.setProperty("device.link", "https://rider.example/open?vehicle_nr=SC-1001")
        try {
            activity = startApp()
        } finally {
            System.clearProperty("device.link")
        }
        waitFor("Check the brakes and the lights.")
        assertTrue(startScreen().toString(), "SC-1001" in startScreen().orEmpty())
        // ... and a second one, while the home is up, reaches the running app (its launch mode, onNewIntent).
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("Old Town station")
        driver.openLink("https://rider.example/open?scooter=SC-1002")
        waitFor("Check the brakes and the lights.")
        assertTrue(startScreen().toString(), "SC-1002" in startScreen().orEmpty())
    }

    /** The arguments (StartRideArgs) of the start screen on top, if it is. */
    private fun startScreen(): String? = (activity.application as RiderApplication).generatedComponent().let { it as AppComponent }
        .timeProvider.get().navController.currentBackStackEntry?.takeIf { it.destination.route == "startRideRoute/{argumentPlaceholder}" }
        ?.arguments?.getString("argumentPlaceholder")

    private companion object {
        const val PHONE = "+37120000000"
    }
}
