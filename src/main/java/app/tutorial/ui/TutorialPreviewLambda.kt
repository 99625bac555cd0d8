package app.tutorial.ui

import androidx.compose.runtime.Composer
import tormevan.app.ui.screens.tutorial.TutorialScreen

class TutorialPreviewLambda : (k1.k_2, p6.i_2, Composer, Int) -> Unit {
    /**
     * All four arguments are ignored; every call renders TutorialScreen alone.
     */
    override fun invoke(scope: k1.k_2, entry: p6.i_2, composer: Composer, flags: Int) {
        TutorialScreen()
    }

    companion object {
        @JvmField
        val instance = TutorialPreviewLambda()
    }
}
