package app.navigation

import androidx.navigation.NavOptions
import navigation.NavigationCommand

/** The navigate command, as the start ride route names it. */
object NavCommand {

    class RouteEntry(
        route: String,
        navOptions: NavOptions?,
        navigatorExtras: androidx.navigation.Navigator.Extras?,
    ) : NavigationCommand.Navigate(route, navOptions, navigatorExtras)
}
