/*
 * Navigation options that pop back to rootGraph and launch as single-top.
 */
package app.ride.home

import androidx.navigation.NavOptionsBuilder

private val RootGraphConfigurer = { graph: NavOptionsBuilder ->
    graph.popUpTo("rootGraph")
    graph.launchSingleTop = true
}
