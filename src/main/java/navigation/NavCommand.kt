package navigation

import androidx.navigation.NavOptionsBuilder

/** The navigate command, as the rate ride screen names it. */
object NavCommand {

    class Navigate(
        route: String,
        options: List<NavOptionsBuilder.() -> Unit>,
        navigatorExtras: androidx.navigation.Navigator.Extras?,
    ) : NavigationCommand.Navigate(route, options, navigatorExtras)
}
