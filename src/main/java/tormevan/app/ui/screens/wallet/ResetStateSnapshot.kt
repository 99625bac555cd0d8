/*
 * Resets the wallet view model's mode to None, applying the change as one mutable snapshot.
 */
package tormevan.app.ui.screens.wallet

import androidx.compose.runtime.snapshots.Snapshot

public class ResetStateSnapshot(
  private val viewModel: WalletViewModel,
) : () -> Unit {
  public override fun invoke() {
    Snapshot.withMutableSnapshot {
      viewModel.updateMode(WalletViewModel.Action.None)
    }
  }
}
