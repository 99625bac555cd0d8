package app.tutorial.ui

import androidx.compose.runtime.snapshotFlow
import u1.j0_2

class TabContentCollector(val pagerState: j0_2, val onPageChanged: (Int) -> Unit) {
    /**
     * Suspends until cancelled, passing each distinct value from pagerState.f() to onPageChanged.
     */
    suspend fun collect() {
        snapshotFlow(
            PagerStateProvider(
                pagerState = this.pagerState
            )
        ).collect(collector = PageChangeCollector(this.onPageChanged))
    }

}
