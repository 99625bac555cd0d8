/*
 * Requests model details for a zone, a date range and the currently selected options, suspending
 * until the first result is emitted.
 */
package app.rental.ui

import kotlinx.coroutines.flow.first
import tormevan.app.data.rent.ModelDetailsBody
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

suspend fun RentalHomeViewModel.modelDetailsCoroutine(companyZone: RentalZone, pickupDate: RentalDates, backRentalId: Int) = run {
    // A ride id of zero or below is sent as null, so only a positive id reaches the request body.
    val activeRideId = getActiveRideId()
    rentalRepository.getModelDetails {
        ModelDetailsBody(
            zoneNo = companyZone.zoneId,
            companyNo = companyZone.companyId,
            pickupDate = pickupDate.startDate,
            returnDate = pickupDate.endDate,
            backRentalId = backRentalId,
            options = selectedOptions.value.toList(),
            activeRideId = activeRideId.takeIf { it > 0 }
        )
    }.flow.first()
}
