/*
 * Suspends until the wallet state holds a non-null response and acts on that first one only. A
 * successful response navigates to the payment method screen with the saved methods, required
 * amount and in-progress ride copied from the view model's args. A failed one pays the required
 * amount directly.
 */
package app.wallet

import gw.h_2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.filterNotNull
import tormevan.app.data.payment.WalletResponse
import tormevan.app.ui.screens.paymentmethod.PaymentMethodArgs
import tormevan.app.ui.screens.wallet.WalletViewModel

// Waits for the wallet response, then either opens the payment method screen or pays the required amount directly
class PayRequiredAmountContinuation(private val viewModel: WalletViewModel) {

    suspend operator fun invoke() {
        // Earlier null values are skipped, and collection stops after the first non-null response.
        val response: WalletResponse = viewModel.walletState.filterNotNull().first()
        if (response.isSuccess) {
            val args = viewModel.args
            viewModel.navigator.c(h_2.b(PaymentMethodArgs(
                savedPaymentMethods = args.savedPaymentMethods,
                requiredAmount = args.requiredAmount,
                inProgressRide = args.inProgressRide
            )))
        } else {
            viewModel.payAmount(viewModel.args.requiredAmount)
        }
    }
}
