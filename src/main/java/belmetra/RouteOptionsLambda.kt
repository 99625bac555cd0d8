/*
 * Sets launchSingleTop, so navigating to a route already on top reuses it instead of stacking a
 * copy.
 */
package belmetra

import androidx.navigation.NavOptionsBuilder

class RouteOptionsLambda : (NavOptionsBuilder) -> Unit {
    override operator fun invoke(export: NavOptionsBuilder) {
        export.launchSingleTop = true
    }

    companion object {
        val instance: RouteOptionsLambda = RouteOptionsLambda()
    }
}
