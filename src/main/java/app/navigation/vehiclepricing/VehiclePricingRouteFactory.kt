/*
 * Builds the pricing navigation from argumentRoute's encoded arguments, with the text before the
 * first slash replaced by vehiclePricingV2Route.
 */
package app.navigation.vehiclepricing

import navigation.ARGUMENT_PLACEHOLDER
import navigation.NavigationCommand
import navigation.argumentRoute
import tormevan.app.ui.screens.vehiclepricing.VehiclePricingArgs

object VehiclePricingRouteFactory {
    /**
     * The pattern that routes built by vehiclePricingRoute match.
     */
    const val ROUTE = "vehiclePricingV2Route/$ARGUMENT_PLACEHOLDER"

    /** The pricing screen, vehiclePricingV2Route/{argumentPlaceholder} with [args]. */
    fun vehiclePricingRoute(args: VehiclePricingArgs) =
        NavigationCommand.Navigate(argumentRoute(args).replaceBefore('/', "vehiclePricingV2Route"))
}
