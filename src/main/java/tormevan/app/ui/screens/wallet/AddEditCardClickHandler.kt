/*
 * Marks the add/edit-card action in progress within a mutable snapshot, then hides the card editor
 * and calls updateBalance with zero.
 */
package tormevan.app.ui.screens.wallet

import androidx.compose.runtime.snapshots.Snapshot

public class AddEditCardClickHandler(private val model: WalletViewModel) : () -> Unit {
    override fun invoke() {
        Snapshot.withMutableSnapshot {
            model.setInProgress(WalletViewModel.Action.AddEditCard)
        }
        model.showCardEditor = false
        model.updateBalance(0L)
    }
}
