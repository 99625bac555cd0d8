package app.navigation

import androidx.navigation.NavOptions
import navigation.NavigationCommand

/** A fixed navigation to a screen without arguments, as the subscription FAQ names it. */
object Destination {

    class Route(
        route: String,
        navOptions: NavOptions?,
        navigatorExtras: androidx.navigation.Navigator.Extras?,
    ) : NavigationCommand.Navigate(route, navOptions, navigatorExtras)
}
