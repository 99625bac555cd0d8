/*
 * Suspending call that asks the sharing repository to lock a vehicle by id.
 */
package app.rental.ui

import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

suspend fun RentalHomeViewModel.lockVehicleCoroutine(vehicleId: Int) {
    sharingRepository.lockVehicle(vehicleId)
}
