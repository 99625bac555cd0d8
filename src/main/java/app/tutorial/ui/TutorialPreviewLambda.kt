/*
 * Navigation destination content that shows TutorialScreen and does not use the animated scope,
 * the back stack entry or the flags. One shared instance is exposed for TutorialComposables to
 * wrap.
 */
package app.tutorial.ui

import androidx.compose.runtime.Composer
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry
import tormevan.app.ui.screens.tutorial.TutorialScreen

class TutorialPreviewLambda : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, flags: Int) {
        TutorialScreen()
    }

    companion object {
        @JvmField
        val instance = TutorialPreviewLambda()
    }
}
