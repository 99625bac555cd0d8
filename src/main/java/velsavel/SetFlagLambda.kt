/*
 * Makes the navigation launch single-top, so no duplicate destination is stacked.
 */
package velsavel

import androidx.navigation.NavOptionsBuilder

object SetFlagLambda : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(flag: NavOptionsBuilder) {
        flag.launchSingleTop = true
    }
}
