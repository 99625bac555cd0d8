/*
 * Checks that a value written through AnalyticsTracker's preference store survives a simulated
 * restart. One store is built on its own coroutine scope and written to, then that scope is
 * cancelled and joined. A second store on a fresh scope over the same application context reads
 * the value back. startTracker wires a FileBackedStore from the preferences file supplier, one
 * migration and IgnoringCorruptionHandler, then wraps it in a PreferenceStore.
 */
package prefstore

import analytics.AnalyticsTracker
import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import collections.EmptyItems
import corruption.IgnoringCorruptionHandler
import datastore.FileBackedStore
import datastore.MigrationInitializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import providers.PreferencesFileSupplier

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferenceStoreRestartTest {

    /**
     * Builds the tracker as the app's graph does (AppComponent ids 3 and 4).
     */
    private fun startTracker(context: Context, scope: CoroutineScope): AnalyticsTracker {
        // Each call builds a new store over the same file, so the second store can only see what
        // the first one wrote to disk.
        val fileStore = FileBackedStore(
            CheckedFileProducer(PreferencesFileSupplier(context)),
            listOf(MigrationInitializer(EmptyItems, null)),
            IgnoringCorruptionHandler(),
            scope,
        )
        return AnalyticsTracker().apply { store = PreferenceStore(fileStore) }
    }

    @Test
    fun aValueWrittenBeforeARestartIsReadAfterIt() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()

        val firstScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        startTracker(context, firstScope).dataStore.edit { it[AnalyticsTracker.SCREEN_KEY] = "walletRoute" }
        // The app's process ends: its store lets go of the file.
        firstScope.coroutineContext.job.cancelAndJoin()

        val secondScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val restarted = startTracker(context, secondScope)
        // first() reads the preferences once, from the file written before the restart.
        assertEquals("walletRoute", restarted.dataStore.data.first()[AnalyticsTracker.SCREEN_KEY])
        // The second scope is cancelled too, so no store stays open on the file for later tests in
        // the same JVM.
        secondScope.coroutineContext.job.cancelAndJoin()
    }
}
