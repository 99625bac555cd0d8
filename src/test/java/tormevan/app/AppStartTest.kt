package tormevan.app

import backend.BackEnd
import driver.settle
import driver.shown
import driver.startApp
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import rest.BaseUrls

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
    }
}
