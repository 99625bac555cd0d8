package app.tutorial.ui

import transitions.AnimationTransforms

class SlideInAnimationLambda : (androidx.compose.animation.o_2) -> Any {
    override fun invoke(scope: androidx.compose.animation.o_2): Any {
        // The 2 is passed through unchanged; SlideOutAnimationLambda passes 3 instead.
        return AnimationTransforms.slideIn(scope, 2)
    }

    companion object {
        @JvmField
        val instance = SlideInAnimationLambda()
    }
}
