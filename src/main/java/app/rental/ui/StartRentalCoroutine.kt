/*
 * Starts the current rental. A null location sends null coordinates, and the cast throws unless
 * currentRental holds a Rental.
 */
package app.rental.ui

import android.location.Location
import tormevan.app.data.rent.Rental
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

suspend fun RentalHomeViewModel.startRentalCoroutine(location: Location?, notes: String?) =
    sharingRepository.startRental((currentRental.value as Rental).id, null, location?.longitude, location?.latitude, notes)
