package screenroutes

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** What a NavHost destination shows for its back stack entry. */
class ScreenRoute(val content: @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit)
