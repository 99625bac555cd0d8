/*
 * Holds a composable destination body that ignores its animation scope and back stack entry and
 * always renders StartRideScreen.
 */
package app.startride

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import tormevan.app.ui.screens.startride.StartRideScreen

object StartRideComposables {
    val dialogContent: @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit =
        { _, _ ->
            StartRideScreen()
        }
}
