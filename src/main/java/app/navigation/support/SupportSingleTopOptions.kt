/*
 * Turns on launchSingleTop, so a destination already on top is not pushed again.
 */
package app.navigation.support

import androidx.navigation.NavOptionsBuilder

val SupportSingleTopOptions: (NavOptionsBuilder) -> Unit = { it.launchSingleTop = true }
