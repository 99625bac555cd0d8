/*
 * Callable that opens the addon info screen for one addon of a vehicle card, navigating through
 * the card's view model navigator.
 */
package app.ui.sharing

import app.navigation.addoninfo.AddonInfoRouteFactory
import tormevan.app.data.vehicle.Addon
import tormevan.app.data.vehicle.Vehicle
import tormevan.app.ui.screens.addoninfo.AddonInfoArgs
import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel

class AddonInfoAction(
    private val viewModel: VehicleCardViewModel,
    private val addon: Addon,
    private val selected: Boolean,
    private val vehicle: Vehicle,
    private val readOnly: Boolean,
) : () -> Unit {
    override fun invoke() {
        // The fourth argument is !readOnly, so a read-only card passes false and an editable card
        // passes true.
        val route = AddonInfoRouteFactory.addonInfoRoute(AddonInfoArgs(addon, selected, vehicle.modelId, !readOnly))
        viewModel.navigator.navigate(route)
    }
}
