/*
 * Builds the ride history list from paging state: one row per index up to itemCount, then extra
 * rows chosen by the refresh and append load states. Refresh and append are checked separately, so
 * a spinner row can follow the items on its own.
 */
package app.ui.ridehistory

import androidx.compose.foundation.lazy.LazyListScope
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import app.util.StringsHolder
import kotlin.jvm.internal.Lambda
import tormevan.app.data.ridehistory.RideHistory

internal class RideHistoryPagerContentLambda(
	private val `$pagingItems`: LazyPagingItems<RideHistory>,
	private val `$onItemClick`: (Int) -> Unit,
	private val `$strings`: StringsHolder,
	private val `$onButtonClick`: () -> Unit
) : Lambda<Unit>(1), Function1<LazyListScope, Unit> {
	override fun invoke(lazyListScope: LazyListScope) {
		// Null entries at an index get an empty row, because RideHistoryPagerItemLambda draws
		// nothing for them.
		lazyListScope.items(
			count = `$pagingItems`.itemCount,
			itemContent = RideHistoryPagerItemLambda(`$pagingItems`, `$onItemClick`)
		)

		when (`$pagingItems`.loadState.refresh) {
			is LoadState.NotLoading -> {
				// The empty-state placeholder appears only once refresh has finished with zero
				// items; a refresh error adds no row.
				if (`$pagingItems`.itemCount == 0) {
					lazyListScope.item(
						content = HistoryPlaceholderLambda(`$onButtonClick`, `$strings`)
					)
				}
			}

			is LoadState.Loading -> {
				lazyListScope.item(
					content = RideHistoryItemComposables.RideHistoryItemLambdaInstance
				)
			}

			else -> {}
		}

		when (`$pagingItems`.loadState.append) {
			is LoadState.Loading -> {
				lazyListScope.item(
					content = RideHistoryItemComposables.RideHistoryEmptyLambdaInstance
				)
			}

			else -> {}
		}
	}
}
