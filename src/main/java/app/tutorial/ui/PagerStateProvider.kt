/*
 * Reads the pager's current page; TabContentCollector uses it as the snapshotFlow source.
 */
package app.tutorial.ui

import androidx.compose.foundation.pager.PagerState

class PagerStateProvider(val pagerState: PagerState) : () -> Any? {
    override fun invoke(): Any? {
        return this.pagerState.currentPage
    }
}
