package aw

import routes.NavigationDestination.RouteDestination
import sc.lb_2

object LoginRoutes {
    /**
     * The route name must match every navigate call that targets this screen.
     */
    val loginRoute = RouteDestination(
        route = "loginRoute",
        builder = lb_2.H(LoginRouteInit),
        null
    )
}
