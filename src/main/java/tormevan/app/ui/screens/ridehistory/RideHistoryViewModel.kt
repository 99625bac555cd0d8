/*
 * Serves the rider's past rides as paged data and opens the details screen for a ride that is
 * tapped. The list argument is decoded from the route when the ViewModel is created. Pages come
 * from RideHistoryPagingSource over the API, and they are cached in the ViewModel's scope so the
 * list lasts as long as the ViewModel does.
 */
package tormevan.app.ui.screens.ridehistory

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.squareup.moshi.Moshi
import java.net.URLDecoder
import navigation.NavigationCommand
import navigation.Navigator
import navigation.routeTo
import tormevan.app.data.ridehistory.RideHistoryApi
import tormevan.app.data.ridehistory.RideHistoryPagingSource
import tormevan.app.ui.screens.ridehistorydetails.RideHistoryDetailsArgs
import translation.TranslationRepository

/** The rider's past rides, page by page; a ride opens its details. */
class RideHistoryViewModel(
    savedStateHandle: SavedStateHandle,
    private val api: RideHistoryApi,
    val translationRepository: TranslationRepository,
    val navigator: Navigator,
) : ViewModel() {

    /**
     * A missing argument fails the `!!` and throws while the ViewModel is being built.
     */
    val args: RideHistoryListArgs = Moshi.Builder().build().adapter(RideHistoryListArgs::class.java)
        .fromJson(URLDecoder.decode(savedStateHandle.get<String>("argumentPlaceholder")!!, "utf-8"))!!

    /**
     * Each page asks for 10 rides; `cachedIn` shares the loaded pages among collectors and keeps
     * them until viewModelScope ends.
     */
    val rides = Pager(PagingConfig(pageSize = 10)) { RideHistoryPagingSource(api) }.flow.cachedIn(viewModelScope)

    /**
     * The ride's id becomes the details route's argument through routeTo.
     */
    fun onItemClick(rideId: Int) = navigator.navigate(routeTo(RideHistoryDetailsArgs(rideId)))

    /** Back, to ride. */
    fun onBack() = navigator.navigate(NavigationCommand.PopBackStack(ROUTE, true))

    companion object {
        // Navigation fills the placeholder with the URL-encoded JSON that `args` decodes.
        const val ROUTE = "rideHistoryListRoute/{argumentPlaceholder}"
    }
}
