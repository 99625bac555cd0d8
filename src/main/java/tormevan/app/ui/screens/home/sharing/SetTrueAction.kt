/*
 * No-argument action that sets the given Compose flag to true.
 */
package tormevan.app.ui.screens.home.sharing

import androidx.compose.runtime.MutableState

class SetTrueAction(
    val flag: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        flag.value = true
    }
}
