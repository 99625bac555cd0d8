package destinations

import androidx.navigation.NavOptions
import navigation.NavigationCommand

/** A fixed navigation to a screen without arguments, as the ID scan screen names it. */
object Destination {

    class ComposeRoute(
        route: String,
        navOptions: NavOptions?,
        navigatorExtras: androidx.navigation.Navigator.Extras?,
    ) : NavigationCommand.Navigate(route, navOptions, navigatorExtras)
}
