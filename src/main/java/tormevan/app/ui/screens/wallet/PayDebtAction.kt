/*
 * Switches the wallet view model into Debt mode inside a mutable snapshot, then launches the
 * debt-payment coroutine in the view model's scope without waiting for it.
 */
package tormevan.app.ui.screens.wallet

import androidx.compose.runtime.snapshots.Snapshot
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.wallet.PayDebtCoroutine

public class PayDebtAction(
  private val receiver: WalletViewModel,
) : () -> Unit {
  public override fun invoke() {
    Snapshot.withMutableSnapshot {
      receiver.updateMode(WalletViewModel.Action.Debt)
    }
    receiver.viewModelScope.launch(block = PayDebtCoroutine(receiver, null))
  }
}
