/*
 * Sets launchSingleTop, so navigating keeps at most one copy of the destination on top.
 */
package app.taxi.scheduled

import androidx.navigation.NavOptionsBuilder

object SetVisibleAction : (NavOptionsBuilder) -> Unit {
    override fun invoke(flagHolder: NavOptionsBuilder) {
        flagHolder.launchSingleTop = true
    }
}
