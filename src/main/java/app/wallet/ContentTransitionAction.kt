package app.wallet

import androidx.compose.animation.o_2

import transitions.contentTransition

/** Provides the wallet content transition. */
internal class ContentTransitionAction : (o_2) -> Any? {
    override fun invoke(scope: o_2): Any? = contentTransition(scope, 2)

    companion object {
        // Holds no state, so one shared instance serves every caller.
        val instance = ContentTransitionAction()
    }
}
