package app.tutorial.ui

import transitions.AnimationTransforms

class SlideOutAnimationLambda : (androidx.compose.animation.o_2) -> Any {
    override fun invoke(scope: androidx.compose.animation.o_2): Any {
        // Passes 3 where SlideInAnimationLambda passes 2 to slideIn.
        return AnimationTransforms.slideOut(scope, 3)
    }

    companion object {
        @JvmField
        val instance = SlideOutAnimationLambda()
    }
}
