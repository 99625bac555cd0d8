/*
 * Ends the rental in the view model and returns true when an end-ride result carries the "RENTAL"
 * control flow; other flows do nothing and return false.
 */
package app.rental.ui

import app.endride.wiring.EndRideResult
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

internal class RentalNavigationResultContinuation(val viewModel: RentalHomeViewModel) {

    suspend operator fun invoke(navigationResult: EndRideResult) : Boolean {
        if (navigationResult.controlFlow == "RENTAL") {
            viewModel.onRentalEnded()
            return true
        }
        return false
    }

}
