package routes

import androidx.navigation.NavOptions
import navigation.NavigationCommand

/** Fixed navigations to screens without arguments, as the login screens name them. */
object NavigationDestination {

    class RouteDestination(
        route: String,
        builder: NavOptions?,
        navigatorExtras: androidx.navigation.Navigator.Extras?,
    ) : NavigationCommand.Navigate(route, builder, navigatorExtras)
}
