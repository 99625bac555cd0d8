/*
 * Checks that the session token saved at sign-in is sent with the app's next request. Each test
 * instance starts its own back end, and the app's graph is built by hand against that back end's
 * URL. The SMS code is read from what the back end prints to stderr, then verified. A user lookup
 * that succeeds only with the token shows the token was sent.
 */
package app.di2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import api.ApiModule
import app.ui.factory.UtilModule
import appcontext.ContextModule
import backend.BackEnd
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import providers.NetworkModule
import rest.BaseUrls
import rider.AuthRepository
import support.DeviceInfoProvider

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionTokenTest {

    /**
     * JUnit builds a new instance for each test, so every test gets a fresh back end. stop() shuts
     * it down and clears the URL property it set.
     */
    private val backEnd = BackEnd.start()

    @After
    fun stop() {
        backEnd.stop()
        System.clearProperty(BaseUrls.PROPERTY)
    }

    /** The code the back end texts to [phone]: it writes it to its log. */
    private fun <T> textedCode(phone: String, request: () -> T): Pair<T, String> {
        val log = ByteArrayOutputStream()
        val err = System.err
        // Autoflush is on so each printed line reaches the buffer before the regex reads it. The
        // finally block restores stderr even when the request throws.
        System.setErr(PrintStream(log, true))
        val result = try {
            request()
        } finally {
            System.setErr(err)
        }
        // The !! fails the test when no line matches, for example when the back end printed
        // nothing for this phone.
        val code = Regex("SMS to ${Regex.escape(phone)}: code (\\d+)").find(log.toString())!!.groupValues[1]
        return result to code
    }

    @Test
    fun theTokenSavedAtSignInGoesWithTheNextRequest() = runBlocking {
        // The property is set before AppComponent is built, so the clients the graph creates point
        // at this test's back end.
        System.setProperty(BaseUrls.PROPERTY, backEnd.url)
        val graph = AppComponent(
            ContextModule(ApplicationProvider.getApplicationContext()), ApiModule(), UtilModule(), NetworkModule()
        )
        val auth = graph.trackingService.get() as AuthRepository
        val phone = "+37120000001"

        val (token, code) = textedCode(phone) { runBlocking { auth.requestSmsCode(phone) } }
        auth.verifySmsCode(code, token)

        // The user endpoint answers only a request that carries the session token.
        val user = (graph.supportService.get() as DeviceInfoProvider).getUser()
        assertEquals(phone, user.phone)
    }
}
