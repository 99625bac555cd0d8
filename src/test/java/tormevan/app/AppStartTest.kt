package tormevan.app

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModelProvider
import backend.BackEnd
import driver.settle
import driver.shown
import driver.startApp
import driver.tapAndSettle
import driver.texts
import driver.type
import driver.waitFor
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import rest.BaseUrls
import tormevan.app.ui.RiderAppViewModel

/**
 * The app as the device starts it: RiderApplication from the manifest, SecondActivity, and the
 * back-end stand-in. Without a signed-in account the first screen is the sign-up form.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStartTest {

    companion object {
        private lateinit var backEnd: BackEnd

        @BeforeClass
        @JvmStatic
        fun startBackEnd() {
            backEnd = BackEnd.start()
            System.setProperty(BaseUrls.PROPERTY, backEnd.url)
        }

        @AfterClass
        @JvmStatic
        fun stopBackEnd() {
            backEnd.stop()
            System.clearProperty(BaseUrls.PROPERTY)
        }
    }

    @Test
    fun theFirstScreenShowsTheBackEndsTranslations() {
        // An empty colour in the settings falls back to the default; the others still apply.
        @Suppress("UNCHECKED_CAST")
        val settings = backEnd.state["settings"] as MutableMap<String, Any?>
        val colour = settings.put("error_color", "")
        val activity = startApp()
        assertTrue(activity.application is RiderApplication)

        var texts = shown().map { it.text }
        for (i in 1..40) {
            if ("Sign up" in texts) break
            settle(250)
            texts = shown().map { it.text }
        }

        // The sign-up form, its texts in the back end's English, and no update dialog: this
        // version (the manifest's) is the one the back end requires.
        assertTrue(texts.containsAll(listOf("Sign up", "Name", "Email", "Continue")))
        assertFalse("Update required" in texts)
        val colors = ViewModelProvider(activity)[RiderAppViewModel::class.java].uiState.value.first
        assertNotEquals(Color.Unspecified.value.toLong(), colors.getPrimary())
        settings["error_color"] = colour
    }

    @Test
    fun aSignInFromTheStartLeavesOneHomeWithTheVehiclesOnItsMap() {
        // Location on where SC-1001 stands: the home's map follows the rider from the first location.
        System.setProperty("device.location", "56.9496,24.1052")
        val log = ByteArrayOutputStream()
        val err = System.err
        try {
            startApp()
            waitFor("I have an account")
            tapAndSettle("I have an account")
            tapAndSettle("+1")
            type("Latvia")
            settle(1000)
            tapAndSettle("Latvia +371")
            tapAndSettle("Phone number")
            type("20000000")
            settle(500)
            System.setErr(PrintStream(log, true))
            tapAndSettle("Continue")
            waitFor("Confirm your number")
            val code = Regex("SMS to \\+37120000000: code (\\d+)").find(log.toString())!!.groupValues[1]
            code.forEach { type(it.toString()); settle(500) }
            tapAndSettle("Confirm")
            waitFor("SC-1001")
            settle(4000)
            // A second home (a new start besides the sign-in's) would take this one's markers with it as it goes.
            assertTrue("SC-1001" in texts())
            assertTrue(texts().count { it == "How to ride" } == 1)
        } finally {
            System.setErr(err)
            System.clearProperty("device.location")
        }
    }
}
