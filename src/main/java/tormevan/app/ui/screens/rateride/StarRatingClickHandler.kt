package tormevan.app.ui.screens.rateride

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Handles a click on a rating star by passing its rating to the callback and scrolling the screen to the end of its content.
 *
 * @param onRatingSelected Callback function to be called when a star is clicked.
 * @param rating The rating of the clicked star.
 * @param coroutineScope The coroutine scope used for launching the scroll coroutine.
 * @param scrollState The state used for scrolling the screen.
 */
class StarRatingClickHandler(
    private val onRatingSelected: (rating: Int) -> Unit,
    private val rating: Int,
    private val coroutineScope: CoroutineScope,
    private val scrollState: ScrollState
) : () -> Unit {
    /**
     * The rating is reported synchronously before the scroll starts.
     */
    override fun invoke() {
        onRatingSelected(rating)
        // The scroll runs in coroutineScope, so invoke returns at once, and cancelling that scope
        // stops the scroll.
        coroutineScope.launch {
            ScrollToTopCoroutine(scrollState).run()
        }
    }
}
