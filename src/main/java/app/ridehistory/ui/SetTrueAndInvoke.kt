/*
 * Sets the shared flag to true before running the confirm callback, always in that order.
 */
package app.ridehistory.ui

import androidx.compose.runtime.MutableState

class SetTrueAndInvoke(val state: MutableState<Boolean>, val onConfirm: () -> Unit) :
    () -> Unit {
    override fun invoke() {
        state.value = true
        onConfirm()
    }
}
