/*
 * Defines the registration destination. Navigating there pops back to rootGraph, keeps it, and
 * reuses the screen if already on top.
 */
package app.ui.registration

import androidx.navigation.navOptions
import app.destinations.Destination
import androidx.navigation.NavOptionsBuilder

public object RegistrationRoutes {

    public val registrationRouteKey: Destination.Route = run {
        val setup: (NavOptionsBuilder) -> Unit = { options ->
            options.popUpTo("rootGraph")
            options.launchSingleTop = true
        }
        Destination.Route("registrationRoute", navOptions(setup), null)
    }
}
