/*
 * Sets launchSingleTop so navigating to the current top destination adds no duplicate.
 */
package app.promocode.ui

import androidx.navigation.NavOptionsBuilder

val MarkFlagAction = { flagHolder: NavOptionsBuilder -> flagHolder.launchSingleTop = true }
