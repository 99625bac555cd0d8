/*
 * Checks for a mandatory app update each time the lifecycle owner reaches STARTED. It waits for a
 * config whose update URL is non-empty, asks the version checker, and navigates to the
 * mandatory-update dialog when the first returned version entry is mandatory. Only onCreate does
 * work; all other callbacks are no-ops. repeatOnLifecycle cancels the block when the owner drops
 * below STARTED and runs it again on the next start, so the whole check repeats on each return to
 * the foreground.
 */
package tormevan.core

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import domain.VersionChecker
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import analytics.AnalyticsTracker
import tormevan.core.ui.screens.mandatoryupdate.MandatoryUpdateDialogArgs
import navigation.Navigator
import routes.NavigationRoutes

class OpenAppObserver(
    private val appConfig: AnalyticsTracker,
    private val versionChecker: VersionChecker,
    private val navigator: Navigator,
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) = Unit

    override fun onResume(owner: LifecycleOwner) = Unit

    override fun onPause(owner: LifecycleOwner) = Unit

    override fun onStop(owner: LifecycleOwner) = Unit

    override fun onCreate(owner: LifecycleOwner) {
        // Launched in lifecycleScope, so the repeating loop ends when the owner is destroyed.
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Wait until the config carries an update URL before checking the version
                appConfig.state().first {
                    it.updateUrl().isNotEmpty()
                }
                // If the owner stops while this call is suspended, it is cancelled and runs again
                // on the next start.
                val response = versionChecker.check()
                // Only the first info item is used; if info is empty the check ends here until
                // the next start.
                val versionInfo = response.info.asFlow().firstOrNull() ?: return@repeatOnLifecycle
                val isMandatory = versionInfo.isMandatory

                // A non-mandatory version leads to no navigation at all.
                if (isMandatory) {
                    navigator.navigate(
                        NavigationRoutes
                            .route(
                                MandatoryUpdateDialogArgs(versionInfo.requiredVersion),
                            ),
                    )
                }
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) = Unit
}
