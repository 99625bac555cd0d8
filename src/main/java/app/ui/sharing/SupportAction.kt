/*
 * Callable that opens the support screen for a vehicle, passing the fixed source tag "SHARING" and
 * the vehicle's code through the card's view model navigator.
 */
package app.ui.sharing

import app.navigation.support.SupportRouteFactory
import tormevan.app.data.vehicle.Vehicle
import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel
import tormevan.app.ui.screens.support.SupportArgs

class SupportAction(
    private val viewModel: VehicleCardViewModel,
    private val vehicle: Vehicle,
) : () -> Unit {
    override fun invoke() {
        val route = SupportRouteFactory.supportRoute(SupportArgs("SHARING", vehicle.code))
        viewModel.navigator.navigate(route)
    }
}
