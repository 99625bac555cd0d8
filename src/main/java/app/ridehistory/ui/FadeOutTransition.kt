/*
 * Supplies an exit transition for animated navigation by passing the scope and the number 5 to the
 * shared exitTransition helper.
 */
package app.ridehistory.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import ui.transitions.exitTransition

class FadeOutTransition : (AnimatedContentTransitionScope<*>) -> ExitTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<*>) = exitTransition(scope, 5)

    companion object {
        val instance = FadeOutTransition()
    }
}
