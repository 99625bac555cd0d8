/*
 * Checks that ApiErrorInterceptor turns an error response into an ApiException whose body carries
 * the server's error code. A Retrofit SupportApi client is pointed at a local BackEnd through the
 * BaseUrls system property and called while no rider is signed in.
 */
package network

import android.app.Application
import app.api.ApiException
import backend.BackEnd
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rest.BaseUrls
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import support.SupportApi

// Runs under Robolectric as the app does. Outside it, OkHttp's platform look-up initialises
// Conscrypt against android-all's Build class, which breaks later Robolectric tests in this JVM.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiErrorInterceptorTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own back end; stop shuts it
     * down and clears the property so later tests see it unset.
     */
    private val backEnd = BackEnd.start()

    @After
    fun stop() {
        backEnd.stop()
        System.clearProperty(BaseUrls.PROPERTY)
    }

    @Test
    fun anErrorBodyBecomesAnApiExceptionWithItsCode() {
        System.setProperty(BaseUrls.PROPERTY, backEnd.url)
        val moshi = Moshi.Builder().build()
        val api = Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .baseUrl(BaseUrls.resolve("https://app.service.example/api/v1/"))
            .client(OkHttpClient.Builder().addInterceptor(ApiErrorInterceptor(moshi)).build())
            .build()
            .create(SupportApi::class.java)

        try {
            // Nobody is signed in.
            runBlocking { api.getUser() }
            // fail runs only if getUser returns; its AssertionError is not an ApiException, so the
            // catch below lets it through.
            fail("expected an ApiException")
        } catch (e: ApiException) {
            assertEquals("unauthorized", e.body.code)
        }
    }
}
