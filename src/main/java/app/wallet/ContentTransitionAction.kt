/*
 * A reusable function object that passes a navigation back-stack transition scope to
 * contentTransition with the fixed argument 2; the companion holds one shared instance.
 */
package app.wallet

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavBackStackEntry

import transitions.contentTransition

/** Provides the wallet content transition. */
internal class ContentTransitionAction : (AnimatedContentTransitionScope<NavBackStackEntry>) -> Any? {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): Any? = contentTransition(scope, 2)

    companion object {
        val instance = ContentTransitionAction()
    }
}
