/*
 * Adds the account screens to a navigation graph: a nested graph for registration, login and
 * country choice, plus top-level routes for phone confirmation, profile, a dialog and a web view.
 * Login and country call hiltViewModel with the nested graph's back stack entry, so they get the
 * instance kept by that entry for as long as the graph stays on the back stack.
 */
package base

import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.navigation
import app.gallenex.ui.GalleNexScreen
import app.ui.registration.EnterTransitionProvider
import app.ui.registration.ExitTransitionProvider
import app.ui.registration.RegistrationComposable
import aw.PhoneRouteEnterTransition
import aw.PhoneRouteExitTransition
import profilescreen.ProfileEnterTransition
import profilescreen.ProfileExitTransition
import profilescreen.WebViewEnterTransition
import profilescreen.WebViewExitTransition
import ride.status.defaults.ChooseCountryScreen
import tormevan.app.ui.screens.login.LoginRoute
import tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationRoute
import tormevan.app.ui.screens.profile.ProfileScreen
import tormevan.app.ui.screens.webview.WebViewScreen

/**
 * The account's routes. Registration, login and the country picker form "registrationGraph",
 * whose one RegistrationViewModel holds the form, the chosen country and the phone typed at login.
 */
fun NavGraphBuilder.accountRoutes(navController: NavController) {
    // Entering registrationGraph opens registrationRoute first. The graph's route is the key the
    // inner screens look up.
    navigation(startDestination = "registrationRoute", route = "registrationGraph") {
        composable(
            "registrationRoute",
            enterTransition = EnterTransitionProvider.instance,
            exitTransition = ExitTransitionProvider.instance,
            content = RegistrationComposable(navController),
        )
        composable(
            "loginRoute",
            enterTransition = PhoneRouteEnterTransition,
            exitTransition = PhoneRouteExitTransition,
        ) { entry ->
            // The login hands the session on and leaves with its graph; it may compose once more after.
            val graph = remember(entry) { runCatching { navController.getBackStackEntry("registrationGraph") }.getOrNull() }
            // runCatching absorbs the exception getBackStackEntry throws once the graph has left
            // the back stack, and nothing is drawn in that case.
            if (graph != null) LoginRoute(hiltViewModel(graph))
        }
        // Requires registrationGraph on the back stack while this screen composes, because
        // getBackStackEntry throws otherwise.
        composable("chooseCountryRoute") { entry ->
            val graph = remember(entry) { navController.getBackStackEntry("registrationGraph") }
            ChooseCountryScreen(hiltViewModel(graph))
        }
    }
    // The argumentPlaceholder path segment carries the screen's arguments; AppContent's args
    // helper reads the same name as URL-encoded JSON.
    composable("phoneConfirmationRoute/{argumentPlaceholder}") { PhoneConfirmationRoute() }
    composable("profileRoute", enterTransition = ProfileEnterTransition, exitTransition = ProfileExitTransition) {
        ProfileScreen()
    }
    // Shown as a dialog window over the current screen rather than replacing it.
    dialog("galleNexRoute") { GalleNexScreen() }
    composable(
        "webViewRoute/{argumentPlaceholder}",
        enterTransition = WebViewEnterTransition,
        exitTransition = WebViewExitTransition,
    ) { WebViewScreen() }
}
