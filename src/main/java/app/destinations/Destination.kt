package app.destinations

import androidx.navigation.NavOptions
import navigation.NavigationCommand

/** A fixed navigation to a screen without arguments, as the registration screen names it. */
object Destination {

    class Route(
        route: String,
        navOptions: NavOptions?,
        navigatorExtras: androidx.navigation.Navigator.Extras?,
    ) : NavigationCommand.Navigate(route, navOptions, navigatorExtras)
}
