/*
 * Navigation destination content that ignores its scope, back stack entry and flags, and calls
 * TaxiPicker(null, composer, 0, 1). INSTANCE is one shared stateless object.
 */
package velsavel

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

class DefaultPickerLambda : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, i: Int) {
        TaxiPicker(null, composer, 0, 1)
    }

    companion object {
        val INSTANCE = DefaultPickerLambda()
    }
}
