/*
 * Stores the tapped top-up option index on the view model through a mutable snapshot; stripeCharge
 * reads it to pick the option amount.
 */
package tormevan.app.ui.screens.wallet

import androidx.compose.runtime.snapshots.Snapshot

public class TopUpOptionAction(
  private val receiver: WalletViewModel,
) : (Int) -> Unit {
  public override fun invoke(option: Int) {
    Snapshot.withMutableSnapshot {
      receiver.selectedOptionIndex = option
    }
  }
}
