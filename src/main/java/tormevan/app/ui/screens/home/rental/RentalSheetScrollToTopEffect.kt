/*
 * Suspends while animating the given scroll state back to offset 0.
 */
package tormevan.app.ui.screens.home.rental

import androidx.compose.foundation.ScrollState

internal suspend fun RentalSheetScrollToTopEffect(
    scrollState: ScrollState
) {
    scrollState.animateScrollTo(0)
}
