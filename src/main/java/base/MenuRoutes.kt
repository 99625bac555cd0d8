/*
 * Registers the side menu's destinations. Each pattern must match the route string the navigator
 * is given, so renaming one breaks navigation to it; patterns with {argumentPlaceholder} take one
 * path segment that the screen reads from its own entry.
 */
package base

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.navigation.support.SupportDestinations
import app.ridehistory.ui.MapComposables
import app.ui.ridehistory.RideHistoryComposables
import app.ui.ridehistory.RouteEnterTransitionLambda
import tormevan.app.ui.screens.fleetselect.SelectFleetScreen
import tormevan.app.ui.screens.tutorial.TutorialScreen

/** The side menu's routes: ride history and a ride's details, support, the fleet choice. */
fun NavGraphBuilder.menuRoutes() {
    // Only an exit transition is set here, so entering the list uses the NavHost's default.
    composable(
        "rideHistoryListRoute/{argumentPlaceholder}",
        exitTransition = RouteEnterTransitionLambda.Instance,
        content = RideHistoryComposables.RideHistoryLambdaInstance,
    )
    composable("rideHistoryDetailsRoute/{argumentPlaceholder}", content = MapComposables.composableLambda)
    // The composable scope and back stack entry are passed straight on to the support content.
    composable("supportRoute/{argumentPlaceholder}") { SupportDestinations.routeContent(this, it) }
    // Takes no argument, so the push entry "fleet" can open it by its bare name.
    composable("selectFleetRoute") { SelectFleetScreen() }
    composable("tutorialRoute/{argumentPlaceholder}") { TutorialScreen() }
}
