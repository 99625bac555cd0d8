package app.wallet

import tormevan.app.ui.screens.wallet.WalletViewModel

// Suspend step run after a successful payment; returns the repository's result
class PaymentSuccessContinuation(private val viewModel: WalletViewModel) {

    /**
     * Returns the refresh result unchanged, so callers see whatever the repository yields.
     */
    suspend operator fun invoke(): Any? {
        return viewModel.walletRepository.refresh()
    }
}
