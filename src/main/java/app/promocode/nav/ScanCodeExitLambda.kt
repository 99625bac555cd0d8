package app.promocode.nav

import androidx.compose.animation.o_2
import animation.AnimationTransforms
import p6.i_2

object ScanCodeExitLambda : (o_2<i_2>) -> Any? {
    /**
     * Uses the same helper as the enter lambda, but with argument 5.
     */
    override fun invoke(scope: o_2<i_2>): Any? = AnimationTransforms.exitTransform(scope, 5)
}
