/*
 * Triggers a rental refresh after a successful ride start with control flow "RENTAL", and returns
 * true for every flow, matched or not.
 */
package app.rental.ui

import app.startride.StartRideResultSuccess
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

class RentalRefreshContinuation(val viewModel: RentalHomeViewModel) {

    suspend operator fun invoke(navigationEvent : StartRideResultSuccess) : Boolean {
        if (navigationEvent.controlFlow == "RENTAL") {
            viewModel.refreshTrigger.refresh()
        }
        return true
    }

}
