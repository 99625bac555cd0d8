/*
 * Posts a reservation-canceled result for the home route through the view model's navigator, then
 * sets startingFlag to false.
 */
package app.ui.sharing

import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel

public class ClearCanceledReservation(
    private val viewModel: VehicleCardViewModel,
) : () -> Unit {
    override fun invoke() {
        val navigator = viewModel.navigator
        navigator.setResult(
            SerializableSingleton,
            "ReservationCanceledResult",
            "homeRoute",
        )
        viewModel.startingFlag.value = false
    }
}
