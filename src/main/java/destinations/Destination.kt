package destinations

import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import navigation.NavigationCommand

/** A fixed navigation to a screen without arguments, as the ID scan screen names it. */
object Destination {

    /** The rating screen's navigation options: the route once on top. */
    val RateRide: NavOptionsBuilder.() -> Unit = { launchSingleTop = true }

    class ComposeRoute(
        route: String,
        navOptions: NavOptions?,
        navigatorExtras: androidx.navigation.Navigator.Extras?,
    ) : NavigationCommand.Navigate(route, navOptions, navigatorExtras)
}
