/*
 * Renders the registration screen with a view model taken from the registrationGraph back stack
 * entry, so destinations scoped to that entry share one instance instead of each getting its own.
 */
package aw

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import tormevan.app.ui.screens.login.RegistrationContent
import tormevan.app.ui.screens.registration.RegistrationViewModel

@Composable
fun RegistrationScreen(
    controller: NavController,
    backStackEntry: NavBackStackEntry
) {
    // Keyed on backStackEntry, so the graph entry is looked up again only when this screen's entry
    // changes. getBackStackEntry throws if no registrationGraph entry is on the back stack.
    val parentEntry = remember(backStackEntry) {
        controller.getBackStackEntry("registrationGraph")
    }

    // Scoping to the parent entry ties the view model's lifetime to the graph, not to this single
    // screen.
    val viewModel: RegistrationViewModel = hiltViewModel(
        viewModelStoreOwner = parentEntry
    )

    RegistrationContent(
        viewModel = viewModel
    )
}
