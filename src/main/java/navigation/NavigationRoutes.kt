package navigation

/** The back navigation command and its result, as the subscription screens name them. */
object NavigationRoutes {

    class ResultArgument(
        value: Any?,
        key: String,
        route: String?,
    ) : NavigationCommand.NavigationArgs(value, key, route)

    class NavigateToRoute(
        route: String,
        removeCurrent: Boolean,
        result: NavigationCommand.NavigationArgs?,
        inclusive: Boolean,
    ) : NavigationCommand.NavigateToRoute(route, removeCurrent, result, inclusive)
}
