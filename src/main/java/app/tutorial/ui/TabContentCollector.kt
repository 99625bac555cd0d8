/*
 * Watches the pager's current page through snapshotFlow and forwards each change as an Int to
 * onPageChanged. snapshotFlow emits only when the page differs from its last emission, and collect
 * keeps suspending until the calling coroutine is cancelled.
 */
package app.tutorial.ui

import androidx.compose.runtime.snapshotFlow
import androidx.compose.foundation.pager.PagerState

class TabContentCollector(val pagerState: PagerState, val onPageChanged: (Int) -> Unit) {
    suspend fun collect() {
        snapshotFlow(
            PagerStateProvider(
                pagerState = this.pagerState
            )
        ).collect(collector = PageChangeCollector(this.onPageChanged))
    }

}
