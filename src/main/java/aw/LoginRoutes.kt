/*
 * Defines the login route once, building its navigation options from LoginRouteInit so that it
 * launches single-top.
 */
package aw

import routes.NavigationDestination.RouteDestination
import androidx.navigation.navOptions

object LoginRoutes {
    val loginRoute = RouteDestination(
        route = "loginRoute",
        builder = navOptions(LoginRouteInit),
        null
    )
}
