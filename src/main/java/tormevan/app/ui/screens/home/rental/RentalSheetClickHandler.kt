/*
 * Handles a tap on the rental sheet by launching coroutines in the given scope: a collapsed sheet
 * loads first-launch data and scrolls to the top, any other sheet refreshes.
 */
package tormevan.app.ui.screens.home.rental

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sheet.RentalSheetState

/** Click handler for the rental sheet. */
internal class RentalSheetClickHandler(
    private val state: RentalSheetState,
    private val scope: CoroutineScope,
    private val scrollState: ScrollState
) : () -> Unit {
    override fun invoke() {
        if (state.isCollapsed()) {
            // These two launches run concurrently, with no ordering between the load and the
            // scroll.
            scope.launch { RentalSheetFirstLaunchedEffect(state) }
            scope.launch { RentalSheetScrollToTopEffect(scrollState) }
        } else {
            scope.launch { RentalSheetStateEffect(state) }
        }
    }
}
