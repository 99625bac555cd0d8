/*
 * Forwards the outcome of the location rationale screen to the view model and returns true in
 * every case.
 */
package app.rental.ui

import tormevan.app.ui.screens.home.rental.RentalHomeViewModel
import tormevan.core.ui.screens.locationrationale.LocationRationaleResult

class LocationRationaleContinuation(val viewModel: RentalHomeViewModel) {

    suspend operator fun invoke(rationaleResult : LocationRationaleResult) : Boolean {
        // Only Confirmed and Dismissed call a handler; any other result value calls neither and
        // still returns true.
        if (rationaleResult == LocationRationaleResult.Confirmed) {
            viewModel.onLocationRationaleConfirmed()
        } else if (rationaleResult == LocationRationaleResult.Dismissed) {
            viewModel.onLocationRationaleDismissed()
        }
        return true
    }

}
