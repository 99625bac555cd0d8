/*
 * Books the vehicle currently held in the view model, reading the zones, dates, options and
 * payment method when invoked. It passes them to the rental repository's bookVehicle and returns
 * that call's result.
 */
package app.rental.ui

import tormevan.app.data.rent.RentVehicleModel
import tormevan.app.data.vehicle.SelectedPaymentMethod
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

class BookButtonContinuation(val viewModel: RentalHomeViewModel, val selection: ZoneSelection, val request: RentalDates, val overrideId: Int) {

    suspend operator fun invoke(): Any? {
        // Both zone ids must already be chosen, since a null id throws at !!. An overrideId of 0
        // or less is sent as null, so 7 is passed as 7 and 0 as no override.
        return viewModel.rentalRepository.bookVehicle(
            pickUpZoneId = selection.pickupZoneId!!,
            dropOffZoneId = selection.returnZoneId!!,
            pickUpTime = request.pickUpTime,
            dropOffTime = request.dropOffTime,
            vehicleId = (viewModel.rentVehicle.value as RentVehicleModel).id,
            selectedOptions = (viewModel.selectedOptions.value as Iterable<*>).toList(),
            selectedPaymentMethod = (viewModel.selectedPaymentMethod.value as SelectedPaymentMethod?)?.id,
            overridePickupZoneId = if (overrideId > 0) overrideId else null
        )
    }
}
