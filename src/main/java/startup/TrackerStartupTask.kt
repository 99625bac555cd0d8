package startup

import android.app.Application
import analytics.AnalyticsTracker
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Gives the tracker, in [scope] at start, where this app is updated from: its store page, kept
 * under AnalyticsTracker.UPDATE_URL_KEY. The open-app observer checks the version once it is there,
 * and the mandatory update dialog opens it.
 */
class TrackerStartupTask(
    private val application: Application,
    private val scope: CoroutineScope,
    private val tracker: AnalyticsTracker,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            tracker.dataStore.edit { it[AnalyticsTracker.UPDATE_URL_KEY] = STORE_PAGE + application.packageName }
        }
    }

    companion object {
        const val STORE_PAGE = "https://play.google.com/store/apps/details?id="
    }
}
