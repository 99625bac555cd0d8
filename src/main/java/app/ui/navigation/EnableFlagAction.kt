/*
 * Sets launchSingleTop so navigation won't push a duplicate of the current top destination.
 */
package app.ui.navigation

import androidx.navigation.NavOptionsBuilder

object EnableFlagAction : (NavOptionsBuilder) -> Unit {

    override fun invoke(enableFlag: NavOptionsBuilder) {
        enableFlag.launchSingleTop = true
    }
}
