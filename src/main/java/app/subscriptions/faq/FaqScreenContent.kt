/*
 * Renders FaqScreen as a navigation destination body, ignoring the animation scope, back stack
 * entry and incoming flags and passing null with fixed flag values.
 */
package app.subscriptions.faq

import androidx.compose.runtime.Composer
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry
import tormevan.app.ui.screens.subscriptions.faq.FaqScreen

object FaqScreenContent : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        p1: AnimatedContentScope,
        p2: NavBackStackEntry,
        p3: Composer,
        p4: Int,
    ) {
        FaqScreen(null, p3, 0, 1)
    }
}
