/*
 * Writes each Boolean it is called with into the wrapped Compose MutableState.
 */
package tormevan.app.ui.screens.paymentmethod

import androidx.compose.runtime.MutableState

class SetBooleanState(
  private val state: MutableState<Boolean>,
) : (Boolean) -> Unit {
  override fun invoke(isActivePaymentMethod: Boolean) {
    state.value = isActivePaymentMethod
  }
}
