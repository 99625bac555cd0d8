package tormevan.app.ui.screens.rateride

import androidx.compose.foundation.ScrollState

class ScrollToTopCoroutine(private val scrollState: ScrollState) {
    /**
     * This is animated, so it suspends until the scroll ends or the launching scope is cancelled.
     */
    suspend fun run() {
        // Scrolls to the largest scroll offset of the content.
        scrollState.animateScrollTo(scrollState.maxValue)
    }
}
