/*
 * Puts the wallet view model into TopUp mode inside a mutable snapshot, then launches the top-up
 * coroutine in the view model's scope without waiting for it.
 */
package tormevan.app.ui.screens.wallet

import androidx.compose.runtime.snapshots.Snapshot
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.wallet.TopUpCoroutine

public class TopUpAddBalanceAction(
  private val receiver: WalletViewModel,
) : () -> Unit {
  public override fun invoke() {
    Snapshot.withMutableSnapshot {
      receiver.updateMode(WalletViewModel.Action.TopUp)
    }
    receiver.viewModelScope.launch(block = TopUpCoroutine(receiver, null))
  }
}
