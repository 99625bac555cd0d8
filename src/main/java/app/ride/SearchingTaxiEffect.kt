/*
 * A DisposableEffect body that, on each run, creates and starts a SearchingTimer bound to the
 * index and text state, then returns a disposal result wrapping that timer.
 */
package app.ride

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

class SearchingTaxiEffect(
    val index: Int,
    val textState: MutableState<String>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(env: DisposableEffectScope): DisposableEffectResult {
        val timer = SearchingTimer(index, textState)
        timer.start()
        return SearchingTimerResult(timer)
    }
}
