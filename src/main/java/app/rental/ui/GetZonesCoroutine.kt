/*
 * Suspends until the zones flow emits once, then discards that value.
 */
package app.rental.ui

import kotlinx.coroutines.flow.first
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

suspend fun RentalHomeViewModel.getZonesCoroutine() {
    rentalRepository.getZones().first()
}
