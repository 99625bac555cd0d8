/*
 * Navigation options that reuse the destination already on top of the back stack instead of
 * stacking a copy.
 */
package aw

import androidx.navigation.NavOptionsBuilder

object LoginRouteInit : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(holder: NavOptionsBuilder) {
        holder.launchSingleTop = true
    }
}
