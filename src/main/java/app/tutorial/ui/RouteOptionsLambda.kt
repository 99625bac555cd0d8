/*
 * Navigation options block that sets launchSingleTop, so a destination already on top of the back
 * stack is reused rather than stacked again.
 */
package app.tutorial.ui

import androidx.navigation.NavOptionsBuilder

class RouteOptionsLambda : (NavOptionsBuilder) -> Unit {
    override fun invoke(holder: NavOptionsBuilder) {
        holder.launchSingleTop = true
    }

    companion object {
        @JvmField
        val instance = RouteOptionsLambda()
    }
}
