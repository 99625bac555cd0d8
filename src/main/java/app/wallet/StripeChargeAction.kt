/*
 * Charges a stored amount when invoked, choosing the route by username.
 */
package app.wallet

import tormevan.app.ui.screens.wallet.WalletViewModel

/** Charges [amount] via Stripe. */
internal class StripeChargeAction(
    private val viewModel: WalletViewModel,
    private val username: String,
    private val amount: Long,
) {
    /**
     * A username equal to WalletViewModel.WEB_PAYMENT goes to payOnWebPage with only the amount;
     * any other username is charged through the Stripe repository.
     */
    suspend operator fun invoke() = if (username == WalletViewModel.WEB_PAYMENT) viewModel.payOnWebPage(amount) else viewModel.stripeRepository
        .charge(username, amount)
}
