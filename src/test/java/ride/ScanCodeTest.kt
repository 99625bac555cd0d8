/*
 * Drives the ride routes' QR scan screen inside a small NavHost whose home is a plain text. The
 * camera is given a generated QR image through a system property, and the test checks that the
 * vehicle number taken from the scanned link reaches home's saved state. The image property is set
 * only after the scan screen shows, and it is cleared after every test.
 */
package ride

import account.AccountFlowsTest
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.material.Text
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.di2.AppComponent
import base.rideRoutes
import codescan.scanCodeRoute
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import navigation.NavigatorEffect
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import tormevan.app.RiderApplication
import tormevan.app.ui.screens.codescan.ScanCodeArgs

/** The QR scan through the camera stand-in, which sees a QR image made for the test. */
@RunWith(AccountFlowsTest.BackEndRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h914dp")
class ScanCodeTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun camera() {
        // System properties are shared by the whole JVM, so without clearing it a later test's
        // camera would still read this test's image.
        System.clearProperty(ProcessCameraProvider.IMAGE_PROPERTY)
    }

    /**
     * Polls every node's text and throws if nothing shows it within 10,000 ms.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aScannedVehicleLinkReturnsItsNumberToHome() {
        val activity = Robolectric.buildActivity(AccountFlowsTest.GraphActivity::class.java).setup().get()
        // The cast reaches the graph's providers for translations, the navigator and feature
        // flags.
        val graph = (activity.application as RiderApplication).generatedComponent() as AppComponent
        runBlocking { graph.translationRepository.get().load() }
        val navigator = graph.timeProvider.get()
        // Assigned during composition and read only after the scan has returned to home.
        lateinit var navController: NavHostController
        activity.setContent {
            navController = rememberNavController()
            NavigatorEffect(navigator, navController)
            // Home is the start destination, so the scan route opens above it and can hand its
            // result back into home's entry.
            NavHost(navController, startDestination = "homeRoute", route = "rootGraph") {
                composable("homeRoute") { Text("home") }
                rideRoutes(graph.translationRepository.get(), navigator, graph.featureFlags.get())
            }
        }
        navigator.navigate(scanCodeRoute(ScanCodeArgs(isFromScanButton = true)))
        waitFor("Scan QR code")
        // The link carries vehicle_nr=1042, and only that number is expected back at home.
        System.setProperty(ProcessCameraProvider.IMAGE_PROPERTY, qrImage("https://rider.example/open?vehicle_nr=1042").path)
        // Moves the paused main looper on by 500 ms so that work posted on it, including delayed
        // work, runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        waitFor("home")
        // The scan screen has popped back to home and left "1042" under the
        // ScanCodeNavigationResult key in home's saved state handle.
        assertEquals("1042", navController.getBackStackEntry("homeRoute").savedStateHandle["ScanCodeNavigationResult"])
    }
}

/** A picture of the QR code of [text] for the camera stand-in to see. */
fun qrImage(text: String): File {
    val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
    val image = BufferedImage(matrix.width, matrix.height, BufferedImage.TYPE_INT_RGB)
    // Each true module becomes a black pixel (0) and each false one a white pixel (0xffffff), one
    // pixel per matrix cell.
    for (x in 0 until matrix.width) for (y in 0 until matrix.height) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xffffff)
    // The caller passes this temporary PNG's path to the camera as its image property.
    return File.createTempFile("qrcode", ".png").also { ImageIO.write(image, "png", it) }
}
