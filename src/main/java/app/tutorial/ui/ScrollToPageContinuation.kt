package app.tutorial.ui

import u1.j0_2

class ScrollToPageContinuation(val pagerState: j0_2, val page: Int) {
    suspend fun run() {
        // Suspends until pagerState.p returns; page is forwarded without a bounds check here.
        pagerState.p(this.page)
    }
}
