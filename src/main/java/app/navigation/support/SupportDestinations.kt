/*
 * Holds the composable content for the support route, drawing SupportScreen and ignoring the
 * animation scope and back-stack entry.
 */
package app.navigation.support

import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry

object SupportDestinations {

    val routeContent: @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit = { _, _ ->
        SupportScreen()
    }
}
