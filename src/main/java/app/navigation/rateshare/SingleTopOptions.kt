/*
 * Turns on launchSingleTop, so a destination already on top is not pushed again.
 */
package app.navigation.rateshare

import androidx.navigation.NavOptionsBuilder

val SingleTopOptions: (NavOptionsBuilder) -> Unit = { it.launchSingleTop = true }
