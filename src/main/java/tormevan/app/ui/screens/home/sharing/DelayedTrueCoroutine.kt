/*
 * Suspends for 50 milliseconds, then sets the shared flag to true.
 */
package tormevan.app.ui.screens.home.sharing

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class DelayedTrueCoroutine(
    val delayedFlag: MutableState<Boolean>,
) {
    suspend fun run() {
        // The delay is cancellable, so cancelling the coroutine here leaves the flag unchanged.
        delay(50)
        delayedFlag.value = true
    }
}
