/*
 * Supplies the content for the profile navigation destination. It ignores the animation scope, the
 * back-stack entry and the incoming flags, and draws ProfileScreen with default arguments.
 */
package profilescreen

import androidx.compose.runtime.Composer
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry
import androidx.compose.runtime.internal.composableLambdaInstance
import tormevan.app.ui.screens.profile.ProfileScreen

object ProfileComposables {
    val profileScreenLambda = composableLambdaInstance(721881163, block = { _: AnimatedContentScope, _: NavBackStackEntry, composer: Composer, _: Int ->
        // No modifier given, so the default one is used.
        ProfileScreen(null, composer, 0, 1)
    }, tracked = false)
}
