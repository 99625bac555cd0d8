package payments

import app.wallet.SetAutoTopUpAction
import kotlin.coroutines.Continuation
import tormevan.app.ui.screens.wallet.WalletViewModel

/** Sends auto top-up [enabled] to the back end ([SetAutoTopUpAction]). */
class SetAutoTopUpCoroutine(private val model: WalletViewModel, private val enabled: Boolean, completion: Continuation<Unit>?) :
    suspend () -> Any? {
    override suspend fun invoke(): Any? = SetAutoTopUpAction(model, enabled)()
}
