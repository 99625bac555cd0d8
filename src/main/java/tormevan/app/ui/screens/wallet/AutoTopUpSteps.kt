package tormevan.app.ui.screens.wallet

import androidx.compose.runtime.snapshots.Snapshot
import kotlin.coroutines.Continuation
import tormevan.app.data.payment.WalletResponse

/** The wallet shown with auto top-up [enabled], before the back end answers. */
class AutoTopUpMessage(private val enabled: Boolean) : (WalletResponse?) -> WalletResponse? {
    override fun invoke(wallet: WalletResponse?) = wallet?.copy(autoTopUp = enabled)
}

/** The change is on its way: auto top-up is in progress. */
class AutoTopUpDialogCoroutine(private val model: WalletViewModel, completion: Continuation<Unit>?) : suspend () -> Unit {
    override suspend fun invoke() = Snapshot.withMutableSnapshot { model.updateMode(model.currentMode().toProcessing()) }
}

/** The back end refused: the switch goes back, and the error dialog opens. */
class AutoTopUpFailureCoroutine(private val model: WalletViewModel, private val enabled: Boolean, completion: Continuation<Unit>?) :
    suspend (Throwable) -> Boolean {
    override suspend fun invoke(error: Throwable): Boolean {
        model.send(null, AutoTopUpMessage(!enabled))
        return false
    }
}

/** Each attempt's end: the wallet is free again. */
class AutoTopUpDismissHandler(private val model: WalletViewModel) : () -> Unit {
    override fun invoke() = Snapshot.withMutableSnapshot { model.updateMode(WalletViewModel.Action.None) }
}
