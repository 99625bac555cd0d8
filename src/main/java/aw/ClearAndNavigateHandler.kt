/*
 * A disposable effect body that hides the software keyboard when it enters composition and
 * registers an empty disposal.
 */
package aw

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * The only thing it holds is a keyboard controller, and hide is its only use.
 */
class ClearAndNavigateHandler(
    private val navController: SoftwareKeyboardController
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(param: DisposableEffectScope): DisposableEffectResult {
        navController.hide()
        // Nothing to release when the effect leaves the composition
        return param.onDispose { }
    }
}
