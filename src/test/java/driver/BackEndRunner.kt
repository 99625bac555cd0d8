package driver

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.di2.AppComponent
import backend.BackEnd
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rest.BaseUrls
import rider.AuthRepository

/*
 * What the tests share: the back end started outside the sandbox, the rider's sign-in, an activity
 * holding the app's graph, and waiting for a text on screen.
 */

/** Starts the back-end stand-in and points the app at it; the tests reach its riders and state through the JVM's properties. */
open class BackEndRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        val backEnd = BackEnd.start()
        System.setProperty(BaseUrls.PROPERTY, backEnd.url)
        System.getProperties()[USERS] = backEnd.users
        System.getProperties()[STATE] = backEnd.state
    }

    companion object {
        const val USERS = "backend.test.users"
        const val STATE = "backend.test.state"
    }
}

/** The rider with [phone] as the back end keeps them. */
@Suppress("UNCHECKED_CAST")
fun rider(phone: String) = (System.getProperties()[BackEndRunner.USERS] as List<MutableMap<String, Any?>>).first { it["phone"] == phone }

/** The back end's state under [key]. */
@Suppress("UNCHECKED_CAST")
fun <T> backEndState(key: String) = (System.getProperties()[BackEndRunner.STATE] as Map<String, Any?>)[key] as T

/** Signs the app in as the rider with [phone], as the code screen would, with the code the back end logs as texted. */
fun signIn(graph: AppComponent, phone: String) {
    val auth = graph.trackingService.get() as AuthRepository
    val log = ByteArrayOutputStream()
    val err = System.err
    System.setErr(PrintStream(log, true))
    val pattern = Regex("SMS to ${Regex.escape(phone)}: code (\\d+)")
    var failure: Throwable? = null
    // The requests may answer through the main looper, so they run beside it while it turns.
    val signedIn = thread {
        try {
            runBlocking {
                val token = auth.requestSmsCode(phone)
                for (i in 1..500) if (pattern.containsMatchIn(log.toString())) break else Thread.sleep(20)
                auth.verifySmsCode(pattern.find(log.toString())!!.groupValues[1], token)
            }
        } catch (e: Throwable) {
            failure = e
        }
    }
    try {
        while (signedIn.isAlive) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
    } finally {
        System.setErr(err)
    }
    failure?.let { throw it }
}

/** An activity with the Hilt-shaped glue of the app's screens' activity: hiltViewModel() asks the graph. */
open class GraphActivity : ComponentActivity(), GeneratedComponentManagerHolder {
    private val manager by lazy { ActivityComponentManager(this) }

    override fun componentManager() = manager

    override fun generatedComponent(): Any = manager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}

fun texts(): List<String> = shown().map { it.text }

/** Waits until a text on screen holds [text], letting time pass. */
fun waitFor(text: String, tries: Int = 180) {
    for (i in 1..tries) if (texts().any { it.contains(text) }) return else settle(250)
    throw AssertionError("\"$text\" not shown; shown: ${texts()}")
}

/** A tap on [text], then half a second for what it opens. */
fun tapAndSettle(text: String) {
    tap(text)
    settle(500)
}
