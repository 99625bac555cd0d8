package navigation

/** The back navigation command and its result, as the camera screens name them. */
object Navigation {

    class NavigateToRoute(
        route: String,
        removeCurrent: Boolean,
        result: NavigationCommand.NavigationArgs? = null,
        inclusive: Boolean = false,
    ) : NavigationCommand.NavigateToRoute(route, removeCurrent, result, inclusive)

    class NavigationResult(
        backNavigation: Any?,
        id: String,
        route: String?,
    ) : NavigationCommand.NavigationArgs(backNavigation, id, route)
}
