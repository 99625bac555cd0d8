package app.endride.wiring

import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry
import tormevan.app.ui.screens.endride.EndRideScreen

/** Content of the end-ride destination. */
internal val endRideLambda:
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit = { _, _ ->
        EndRideScreen()
    }
