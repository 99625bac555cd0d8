package app.rental.ui

import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

/**
 * Suspending wrapper so handleRideEnded can be launched as a coroutine.
 */
suspend fun RentalHomeViewModel.onRideEndedCoroutine() {
    handleRideEnded()
}
