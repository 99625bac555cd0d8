/*
 * Nav options block that sets launchSingleTop, so navigating to a route already on top reuses that
 * entry instead of stacking another.
 */
package scanid.camera

import androidx.navigation.NavOptionsBuilder

object RouteBuilderLambda : (NavOptionsBuilder) -> kotlin.Unit {
    override fun invoke(main: NavOptionsBuilder) {
        main.launchSingleTop = true
    }

}
