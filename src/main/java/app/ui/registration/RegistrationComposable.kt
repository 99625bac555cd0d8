/*
 * Builds the registration destination's content. The view model is scoped to the enclosing
 * registrationGraph entry, so screens in that graph share one instance.
 */
package app.ui.registration

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel

import tormevan.app.ui.screens.registration.RegistrationRoute
import tormevan.app.ui.screens.registration.RegistrationViewModel
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

public fun RegistrationComposable(navigator: NavController): (
    @Composable (
        AnimatedContentScope,
        NavBackStackEntry,
    ) -> Unit
) = { _, navBackStackEntry ->
    val navGraph = remember(navBackStackEntry) {
        // Remember, keyed on this entry, does the lookup once per entry. The lookup throws if
        // registrationGraph is not on the back stack.
        navigator.getBackStackEntry("registrationGraph")
    }
    RegistrationRoute(hiltViewModel<RegistrationViewModel>(navGraph))
}
