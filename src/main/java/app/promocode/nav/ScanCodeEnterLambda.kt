package app.promocode.nav

import androidx.compose.animation.o_2
import animation.AnimationTransforms
import p6.i_2

object ScanCodeEnterLambda : (o_2<i_2>) -> Any? {
    /**
     * Returns whatever enterTransform gives for argument 4; the exit lambda passes 5 instead.
     */
    override fun invoke(scope: o_2<i_2>): Any? = AnimationTransforms.enterTransform(scope, 4)
}
