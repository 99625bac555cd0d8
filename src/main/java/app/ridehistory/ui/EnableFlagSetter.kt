/*
 * A navigation options block that turns on launchSingleTop, so navigating to the destination
 * already on top reuses that entry.
 */
package app.ridehistory.ui

import androidx.navigation.NavOptionsBuilder

class EnableFlagSetter : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = true
    }

    companion object {
        val instance = EnableFlagSetter()
    }
}
