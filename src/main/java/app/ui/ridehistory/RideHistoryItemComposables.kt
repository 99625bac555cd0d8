/*
 * Holds two shared lazy list item bodies for the ride history list's loading states: a padded,
 * centered spinner row and a block that fills the whole visible list area.
 */
package app.ui.ridehistory

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.ItemContent
import app.ui.LoadingIndicator

internal object RideHistoryItemComposables {

	// Shown while the next page is being appended
	val RideHistoryEmptyLambdaInstance: @Composable LazyItemScope.() -> Unit = {
		Column(
			modifier = Modifier
				.fillMaxWidth()
				.padding(16.dp),
			verticalArrangement = Arrangement.Center,
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			// With fillMaxWidth and padding instead of fillParentMaxSize, the spinner takes only
			// its own height below the loaded rows.
			LoadingIndicator()
		}
	}

	// Shown while the list is being refreshed
	val RideHistoryItemLambdaInstance: @Composable LazyItemScope.() -> Unit = {
		Column(modifier = Modifier.fillParentMaxSize()) {
			// fillParentMaxSize makes this single item cover the whole viewport.
			ItemContent()
		}
	}
}
