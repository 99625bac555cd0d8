/*
 * Shows the cars handed in through the route and returns the one the rider taps. The argument
 * arrives URL-encoded JSON in the saved state, and it is decoded once when the ViewModel is built.
 * A tap records its index in a StateFlow and goes back to the home route with the vehicle as the
 * result.
 */
package tormevan.app.ui.screens.rentalcarlist

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.squareup.moshi.Moshi
import java.net.URLDecoder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import navigation.NavigationCommand
import navigation.Navigator

/** The free cars: a tap sends the model back to the rental home under [KEY]. */
class CarListViewModel(savedStateHandle: SavedStateHandle, private val navigator: Navigator) : ViewModel() {

    /**
     * A missing argument throws at construction, so the screen can't open without one.
     */
    val arguments: CarListArgs = URLDecoder.decode(
        savedStateHandle.get<String>("argumentPlaceholder") ?: throw Throwable("argumentPlaceholder not set"),
        "utf-8",
    ).let { Moshi.Builder().build().adapter(CarListArgs::class.java).fromJson(it)!! }

    private val selected = MutableStateFlow<Int?>(null)
    val selectedIndex: StateFlow<Int?> = selected

    fun onListItemClick(index: Int) {
        selected.value = index
        // An index outside the vehicle list throws here, and that happens after the selection has
        // already been set.
        navigator.navigateBackWithResult(arguments.availableCars.vehicles[index], KEY, "homeRoute")
    }

    fun onBackButtonPressed() {
        navigator.navigate(NavigationCommand.NavigateToRoute(ROUTE, true))
    }

    companion object {
        const val KEY = "RentVehicleModel"
        /**
         * The braces mark where navigation puts the encoded argument that `arguments` reads.
         */
        const val ROUTE = "carListRoute/{argumentPlaceholder}"
    }
}
