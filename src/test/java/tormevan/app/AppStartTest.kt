package tormevan.app

import backend.BackEnd
import driver.settle
import driver.shown
import driver.startApp
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rest.BaseUrls

/**
 * The app as the device starts it: RiderApplication from the manifest, SecondActivity, and the
 * back-end stand-in, which says that this version (the manifest names none) is below the required
 * one.
 */
@RunWith(RobolectricTestRunner::class)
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
            if ("Update" in texts) break
            settle(250)
            texts = shown().map { it.text }
        }

        // The mandatory update dialog over the splash, its texts in the back end's English.
        assertEquals(listOf("Update required", "Version 1.0.0 of the app is needed to keep riding.", "Update"), texts)
    }
}
