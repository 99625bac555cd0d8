/*
 * Navigation options configurer that turns on single-top launching for the navigation.
 */
package app.loyalty

import androidx.navigation.NavOptionsBuilder

object EnableFlagLambda : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(holder: NavOptionsBuilder) {
        holder.launchSingleTop = true
    }
}
