/*
 * Callable that opens the pricing screen for a vehicle card; the route carries only the vehicle's
 * id, so no other vehicle field reaches that screen.
 */
package app.ui.sharing

import app.navigation.vehiclepricing.VehiclePricingRouteFactory
import tormevan.app.data.vehicle.Vehicle
import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel
import tormevan.app.ui.screens.vehiclepricing.VehiclePricingArgs

class VehiclePricingAction(
    private val viewModel: VehicleCardViewModel,
    private val vehicle: Vehicle,
) : () -> Unit {
    override fun invoke() {
        val route = VehiclePricingRouteFactory.vehiclePricingRoute(VehiclePricingArgs(vehicle.id))
        viewModel.navigator.navigate(route)
    }
}
