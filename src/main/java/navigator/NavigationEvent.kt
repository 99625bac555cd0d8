package navigator

import androidx.navigation.NavOptions
import navigation.NavigationCommand

/** The navigation commands, as the support and reservation screens name them. */
object NavigationEvent {

    class Navigate(
        route: String,
        navOptions: NavOptions?,
        navigatorExtras: androidx.navigation.Navigator.Extras?,
    ) : NavigationCommand.Navigate(route, navOptions, navigatorExtras)

    class PopBackStack(
        route: String,
        inclusive: Boolean,
    ) : NavigationCommand.PopBackStack(route, inclusive)
}
