/*
 * Unlocks the vehicle with the stored id through the view model's vehicleUnlocker and returns that
 * call's result.
 */
package app.rental.ui

import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

class UnlockVehicleContinuation(val viewModel: RentalHomeViewModel, val vehicleId: Int) {

    suspend operator fun invoke() = viewModel.vehicleUnlocker.unlock(vehicleId)

}
