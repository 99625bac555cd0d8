package app.ui.registration

import app.common.buildNavOptions
import app.destinations.Destination

public object RegistrationRoutes {

    /**
     * Route key "registrationRoute". Its nav options come from the setup lambda, and the last
     * argument is null.
     */
    public val registrationRouteKey: Destination.Route = run {
        val setup: (p6.m0_2) -> Unit = { options ->
            p6.m0_2.b(options, "rootGraph")
            options.b = true
        }
        Destination.Route("registrationRoute", buildNavOptions(setup), null)
    }
}
