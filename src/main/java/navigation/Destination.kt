package navigation

import androidx.navigation.NavOptions

/** A fixed navigation to a screen without arguments. */
object Destination {

    class Screen(
        route: String,
        navOptions: NavOptions?,
        navigatorExtras: androidx.navigation.Navigator.Extras?,
    ) : NavigationCommand.Navigate(route, navOptions, navigatorExtras)
}
