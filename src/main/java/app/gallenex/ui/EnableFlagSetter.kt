/*
 * Sets launchSingleTop, so navigating reuses a destination already on top.
 */
package app.gallenex.ui

import androidx.navigation.NavOptionsBuilder

object EnableFlagSetter: Function1<NavOptionsBuilder, Unit> {
    override fun invoke(p1: NavOptionsBuilder) {
        p1.launchSingleTop = true
    }
}
