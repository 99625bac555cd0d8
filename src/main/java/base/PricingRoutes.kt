package base

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import app.navigation.vehiclepricing.VehiclePricingRouteFactory
import tormevan.app.ui.screens.addoninfo.AddonInfoScreen
import tormevan.app.ui.screens.addoninfo.AddonInfoViewModel
import tormevan.app.ui.screens.vehiclepricing.VehiclePricingScreen

/**
 * A vehicle card's pricing and add-on routes: the vehicle's prices (vehiclePricingV2Route) and an
 * add-on's sheet (addonInfoRoute), whose switch answers AddonInfoNavigationCheckChangeResult to homeRoute.
 */
fun NavGraphBuilder.pricingRoutes() {
    composable(VehiclePricingRouteFactory.ROUTE) { VehiclePricingScreen() }
    dialog(AddonInfoViewModel.ROUTE, dialogProperties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) { AddonInfoScreen() }
    }
}
