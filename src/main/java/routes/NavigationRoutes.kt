package routes

import androidx.navigation.NavOptions
import navigation.NavigationCommand
import navigation.routeTo

/** Navigations to screens that take arguments. */
object NavigationRoutes {

    /** Goes to the screen that takes [args]; see [navigation.argumentRoute]. */
    fun route(args: Any, navOptions: NavOptions? = null): NavigationCommand.Navigate = routeTo(args, navOptions)
}
