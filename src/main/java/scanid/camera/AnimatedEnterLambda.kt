/*
 * Adapts AnimationTransforms.enter to a function value over an AnimatedContentTransitionScope, and
 * always passes it the fixed second argument 2.
 */
package scanid.camera

import androidx.compose.animation.AnimatedContentTransitionScope
import animation.AnimationTransforms

object AnimatedEnterLambda :
    (AnimatedContentTransitionScope<*>) -> Any? {

    override fun invoke(
        main: AnimatedContentTransitionScope<*>
    ): Any? = AnimationTransforms.enter(main, 2)

}
