/*
 * Fetches the cars available in a company's zone between two dates, suspending until the first
 * emission arrives.
 */
package app.rental.ui

import kotlinx.coroutines.flow.first
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

suspend fun RentalHomeViewModel.availableCarsCoroutine(pickupLocation: RentalZone, pickupDate: RentalDates) =
    rentalRepository.getAvailableCars(
        pickupLocation.zoneId,
        pickupLocation.companyId,
        pickupDate.startDate,
        pickupDate.endDate
    ).flow.first()
