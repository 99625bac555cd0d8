package app.wallet

import androidx.compose.runtime.snapshots.Snapshot
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import tormevan.app.data.payment.ChargeResponse
import tormevan.app.ui.screens.wallet.WalletViewModel

/** Top-up: Stripe's sheet is asked for a payment method; its answer goes on in the ViewModel. */
class TopUpCoroutine(private val viewModel: WalletViewModel, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.presentPayment()
}

/** Paying the debt: the same sheet; the charge takes the user's debt. */
class PayDebtCoroutine(private val viewModel: WalletViewModel, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.presentPayment()
}

/** A charge the back end took: the success dialog with its amount, the balance fetched again. */
class StripeChargeSuccessHandler(private val viewModel: WalletViewModel, completion: Continuation<Unit>?) : suspend (ChargeResponse) -> Unit {
    override suspend fun invoke(response: ChargeResponse) = viewModel.onPaymentSucceeded(response.amount)
}

/** A charge that failed: the step ends; the error dialog tells why. */
class StripeChargeErrorHandler(private val viewModel: WalletViewModel, completion: Continuation<Unit>?) : suspend (Throwable) -> Boolean {
    override suspend fun invoke(error: Throwable): Boolean {
        Snapshot.withMutableSnapshot { viewModel.updateMode(WalletViewModel.Action.None) }
        return false
    }
}
