package navigation

import android.content.Context
import android.content.Intent
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.navOptions

/**
 * What a screen asks the NavHost to do; [Navigator.navigate] queues it and
 * [Navigator.executeCommands] carries it out on the NavController.
 */
sealed class NavigationCommand {

    /** Goes to [route], a route with its arguments filled in, with [navOptions]. */
    open class Navigate(
        val route: String,
        val navOptions: NavOptions? = null,
        val navigatorExtras: androidx.navigation.Navigator.Extras? = null,
    ) : NavigationCommand() {

        /** Builds the options by applying each of [options] in turn. */
        constructor(
            route: String,
            options: List<NavOptionsBuilder.() -> Unit>,
            navigatorExtras: androidx.navigation.Navigator.Extras?,
        ) : this(route, navOptions { options.forEach { it() } }, navigatorExtras)
    }

    class NavRoute(
        route: String,
        navOptions: NavOptions? = null,
        navigatorExtras: androidx.navigation.Navigator.Extras? = null,
    ) : Navigate(route, navOptions, navigatorExtras)

    class NavigateTo(
        route: String,
        navOptions: NavOptions? = null,
        navigatorExtras: androidx.navigation.Navigator.Extras? = null,
    ) : Navigate(route, navOptions, navigatorExtras)

    /**
     * Goes back to [route] (a route pattern on the back stack); the route's own entry goes too when
     * [removeCurrent] or [inclusive] is set. [result] then goes to the entry on top.
     */
    open class NavigateToRoute(
        val route: String,
        val removeCurrent: Boolean,
        val result: NavigationArgs? = null,
        val inclusive: Boolean = false,
    ) : NavigationCommand()

    /** Pops the back stack to [route] as NavController.popBackStack does, then hands on [result]. */
    open class PopBackStack(
        val route: String,
        val inclusive: Boolean,
        val result: NavigationArgs? = null,
        val saveState: Boolean = false,
    ) : NavigationCommand()

    /** Starts the intent that [intent] builds, from the activity. */
    class OpenIntent(val intent: (Context) -> Intent) : NavigationCommand()

    /**
     * A result sent with a back navigation: [value] under [key] in the saved state of [route], or
     * of the entry on top after the navigation when [route] is null.
     */
    open class NavigationArgs(
        val value: Any?,
        val key: String,
        val route: String? = null,
    )

    class PendingResult(value: Any?, key: String, route: String?) : NavigationArgs(value, key, route)
}
