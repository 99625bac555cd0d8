/*
 * Navigation options callback that turns on launchSingleTop, so navigating to the destination
 * already on top reuses it.
 */
package driverinfo

import androidx.navigation.NavOptionsBuilder

object SetTrueLambda : (NavOptionsBuilder) -> Unit {
    override fun invoke(flagHolder: NavOptionsBuilder) {
        flagHolder.launchSingleTop = true
    }
}
