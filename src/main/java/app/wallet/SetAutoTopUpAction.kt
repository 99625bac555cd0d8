/*
 * Holds an on/off choice; invoking it suspends while the view model's user repository stores that
 * choice.
 */
package app.wallet

import tormevan.app.ui.screens.wallet.WalletViewModel

/** Enables or disables automatic top-ups. */
internal class SetAutoTopUpAction(
    private val viewModel: WalletViewModel,
    private val enabled: Boolean,
) {
    suspend operator fun invoke() = viewModel.userRepository
        .setAutoTopUpEnabled(enabled)
}
