/*
 * Builds the per-index row body for the paged list. Reading the item by index also lets paging
 * load pages near that index; RideHistoryItem is shown only when the item is present.
 */
package app.ui.ridehistory

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import tormevan.app.data.ridehistory.RideHistory

internal fun RideHistoryPagerItemLambda(
	`$pagingItems`: LazyPagingItems<RideHistory>,
	`$onItemClick`: (Int) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
	// Placeholders are not rendered
	val item = `$pagingItems`[index]
	if (item != null) {
		RideHistoryItem(item = item, onClick = `$onItemClick`)
	}
}
