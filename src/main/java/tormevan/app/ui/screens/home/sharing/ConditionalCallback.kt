/*
 * Wraps a callback as a no-argument function that runs it only while the flag reads false.
 */
package tormevan.app.ui.screens.home.sharing

import androidx.compose.runtime.State

class ConditionalCallback(
    val callback: () -> Unit,
    val flag: State<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (!flag.value) {
            callback()
        }
    }
}
