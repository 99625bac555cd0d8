/*
 * Supplies an enter transition for animated navigation by passing the scope and the number 4 to
 * the shared enterTransition helper.
 */
package app.ridehistory.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import ui.transitions.enterTransition

class FadeInTransition : (AnimatedContentTransitionScope<*>) -> EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<*>) = enterTransition(scope, 4)

    companion object {
        val instance = FadeInTransition()
    }
}
