/*
 * Backs the location rationale screen. Confirm and dismiss both end in close(), which sends the
 * navigator one PopBackStack command for ROUTE that carries the rider's result under
 * LocationRationaleResult.KEY. route() opens the screen.
 */
package tormevan.core.ui.screens.locationrationale

import androidx.lifecycle.ViewModel
import navigation.NavigationCommand
import navigation.Navigator
import translation.TranslationRepository

/** The location rationale: closes with the rider's choice for the screen below. */
class LocationRationaleViewModel(
    val strings: TranslationRepository,
    private val navigator: Navigator,
) : ViewModel() {

    fun onConfirm() = close(LocationRationaleResult.Confirmed)

    fun onDismiss() = close(LocationRationaleResult.Dismissed)

    private fun close(result: LocationRationaleResult) {
        navigator.navigate(
            NavigationCommand.PopBackStack(
                ROUTE,
                true,
                NavigationCommand.NavigationArgs(result, LocationRationaleResult.KEY),
            ),
        )
    }

    companion object {
        /**
         * route() uses ROUTE to open the screen, and close() uses it to name the entry it pops, so
         * both must use this same string.
         */
        const val ROUTE = "locationRationaleRoute"

        /** Opens the rationale over the current screen. */
        fun route(): NavigationCommand.Navigate = NavigationCommand.Navigate(ROUTE)
    }
}
