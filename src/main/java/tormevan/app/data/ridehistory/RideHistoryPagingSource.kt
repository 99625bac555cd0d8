/*
 * Feeds the Paging library pages of ride history, starting at page 1 when there is no key;
 * nextPage becomes the next key.
 */
package tormevan.app.data.ridehistory

import androidx.paging.PagingSource
import androidx.paging.PagingState

/** The history's pages as the back end numbers them, from 1. */
class RideHistoryPagingSource(private val api: RideHistoryApi) : PagingSource<Int, RideHistory>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, RideHistory> = try {
        val page = params.key ?: 1
        val result = api.history(page)
        // Page 3 gets prevKey 2, and page 1 gets none.
        LoadResult.Page(result.items, prevKey = if (page > 1) page - 1 else null, nextKey = result.nextPage)
    } catch (e: Exception) {
        LoadResult.Error(e)
    }

    /**
     * Null makes a refresh start again at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, RideHistory>): Int? = null
}
