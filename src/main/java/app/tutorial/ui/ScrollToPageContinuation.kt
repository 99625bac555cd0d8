/*
 * Suspends while the pager jumps, without animation, to the stored page.
 */
package app.tutorial.ui

import androidx.compose.foundation.pager.PagerState

class ScrollToPageContinuation(val pagerState: PagerState, val page: Int) {
    suspend fun run() {
        pagerState.scrollToPage(this.page)
    }
}
