package app.ui.registration

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel

import tormevan.app.ui.screens.registration.RegistrationRoute
import tormevan.app.ui.screens.registration.RegistrationViewModel

public fun RegistrationComposable(navigator: p6.i0_2): (
    @Composable (
        k1.k_2,
        p6.i_2,
    ) -> Unit
) = { _, navBackStackEntry ->
    val navGraph = remember(navBackStackEntry) {
        // Keyed on the back stack entry. The view model is scoped to registrationGraph, so screens
        // in that graph share it.
        navigator.h("registrationGraph")
    }
    RegistrationRoute(hiltViewModel<RegistrationViewModel>(navGraph))
}
