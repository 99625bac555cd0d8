/*
 * Adapts AnimationTransforms.exit to a function value over an AnimatedContentTransitionScope, and
 * always passes it the fixed second argument 3.
 */
package scanid.camera

import androidx.compose.animation.AnimatedContentTransitionScope
import animation.AnimationTransforms

object AnimatedExitLambda :
    (AnimatedContentTransitionScope<*>) -> Any? {

    override fun invoke(
        main: AnimatedContentTransitionScope<*>
    ): Any? = AnimationTransforms.exit(main, 3)

}
