package app.routes

import navigation.NavigationCommand
import navigation.routeTo

/** Navigations to screens that take arguments, for the Java callers. */
object RouteBuilder {

    /** Goes to the screen that takes [args]; see [navigation.argumentRoute]. */
    @JvmStatic
    fun build(args: Any): NavigationCommand.Navigate = routeTo(args)
}
