package aw

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import y2.u_2

class ClearAndNavigateHandler(
    private val navController: u_2
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    /**
     * Runs when the effect starts, not on every recomposition; disposal adds no cleanup.
     */
    override fun invoke(param: DisposableEffectScope): DisposableEffectResult {
        navController.a()
        // Nothing to release when the effect leaves the composition
        return param.onDispose { }
    }
}
