package startup

import android.app.Application
import analytics.AnalyticsTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Opens the tracker's preferences file in [scope] at start, so the app's first reads of it find
 * it in memory.
 */
class TrackerStartupTask(
    private val application: Application,
    private val scope: CoroutineScope,
    private val tracker: AnalyticsTracker,
) : () -> Unit {
    override fun invoke() {
        scope.launch { tracker.dataStore.data.first() }
    }
}
