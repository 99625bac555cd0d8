/*
 * Binds a fixed index to an Int callback and runs it with that index only while the flag reads
 * false.
 */
package tormevan.app.ui.screens.home.sharing

import androidx.compose.runtime.State

class ConditionalIntCallback(
    val callback: (Int) -> Unit,
    val index: Int,
    val flag: State<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (!flag.value) {
            callback(index)
        }
    }
}
