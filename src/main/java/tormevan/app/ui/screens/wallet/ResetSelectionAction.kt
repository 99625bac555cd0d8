/*
 * Restores the selected wallet index from the loaded response, then launches
 * WalletRouteSecondDelayCoroutine with the bottom sheet state in the given scope.
 */
package tormevan.app.ui.screens.wallet

import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import tormevan.app.data.payment.WalletResponse

public class ResetSelectionAction(private val viewModel: WalletViewModel, private val scope: CoroutineScope, private val state: ModalBottomSheetState) : () -> Unit {
    override fun invoke() {
        val value: WalletResponse? = viewModel.walletLoader.state.value
        if (value != null) {
            Snapshot.withMutableSnapshot {
                // Position is treated as one-based, so position 3 selects index 2, and a null
                // position selects index 0.
                viewModel.selectedIndex = value.position?.let { it.toInt() - 1 } ?: 0
            }
        }
        // This runs even when no response has loaded, in which case the selection is left
        // unchanged.
        scope.launch(block = WalletRouteSecondDelayCoroutine(state, null))
    }
}
