/*
 * Ties a Branch session to the lifecycle of SecondActivity. The owner's coroutine scope is
 * captured in onCreate, and each onStart starts a Branch session with the activity's current
 * intent data, reporting through a DelegatingCallback built around this observer. SecondActivity
 * reuses that callback when it re-initializes the session for a new intent.
 */
package tormevan.app.features

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsTracker
import app.capture.DelegatingCallback
import io.branch.referral.Branch

class BranchObserver
    constructor(val activity: SecondActivity,
                private val branchHandler: AnalyticsTracker) : DefaultLifecycleObserver {

    val lifecycleCallback = DelegatingCallback(this)

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }

    override fun onCreate(owner: LifecycleOwner) {
        // coroutineScope is lateinit, so reading it before this callback has run throws.
        coroutineScope = owner.lifecycleScope
    }

    lateinit var coroutineScope : LifecycleCoroutineScope
    override fun onStart(owner: LifecycleOwner) {
        // This runs on every start, so returning from the background starts the session again with
        // whatever intent the activity holds at that point.
        Branch.sessionBuilder(activity)
            .withCallback(lifecycleCallback)
            .withData(activity.intent?.data)
            .init()
    }

    override fun onStop(owner: LifecycleOwner) {
    }
}
