/*
 * Handles the auto top-up switch in a fixed order: it marks the AutoTopUp action in progress
 * inside a mutable snapshot, sends an AutoTopUpMessage carrying the new checked value, then
 * launches a dialog on the model's dialogState within viewModelScope.
 */
package tormevan.app.ui.screens.wallet

import androidx.compose.runtime.snapshots.Snapshot
import androidx.lifecycle.viewModelScope

import dialogs.launchDialog
import payments.SetAutoTopUpCoroutine

public class AutoTopUpCheckedChangeHandler(private val model: WalletViewModel) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        Snapshot.withMutableSnapshot {
            model.setInProgress(WalletViewModel.Action.AutoTopUp)
        }
        model.send(null, AutoTopUpMessage(isChecked))
        // The dialog coroutine, the setter carrying isChecked, the failure coroutine and the
        // dismiss handler are all handed to launchDialog, which decides when each one runs.
        model.dialogState.launchDialog(
            model.viewModelScope,
            AutoTopUpDialogCoroutine(model, null),
            SetAutoTopUpCoroutine(model, isChecked, null),
            onFailure = AutoTopUpFailureCoroutine(model, isChecked, null),
            onDismiss = AutoTopUpDismissHandler(model)
        )
    }
}
