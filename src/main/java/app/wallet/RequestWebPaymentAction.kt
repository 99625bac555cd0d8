/*
 * Holds one web payment request; invoking it suspends on the view model's web payment repository
 * with the stored username and amount.
 */
package app.wallet

import tormevan.app.ui.screens.wallet.WalletViewModel

/** Requests a web payment for [amount]. */
internal class RequestWebPaymentAction(
    private val viewModel: WalletViewModel,
    private val username: String,
    private val amount: Long,
) {
    suspend operator fun invoke() = viewModel.webPaymentRepository
        .requestWebPayment(username, amount)
}
