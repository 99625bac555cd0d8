/*
 * Forwards every argument unchanged to WalletContent, only renaming some of them.
 */
package tormevan.app.ui.screens.wallet

import androidx.compose.runtime.Composable

import tormevan.app.data.payment.WalletResponse

import translations.ZoneInfoStrings

@Composable
fun WalletContentWrapper(
    strings: ZoneInfoStrings,
    onBack: () -> Unit,
    paymentType: WalletResponse.PaymentType?,
    balance: Long?,
    balanceFormatted: String?,
    debt: String?,
    action: WalletViewModel.Action,
    onAddCard: () -> Unit,
    onBrowsePromo: () -> Unit,
    onPayDebt: () -> Unit,
    onAddBalance: () -> Unit,
    servicePath: String,
    isBalanceEnabled: Boolean,
    autoTopUp: Boolean?,
    onTopUpConditionSatisfied: (Boolean) -> Unit,
    primaryValue: String,
    primaryLabel: String,
    hasCardEditor: Boolean,
    onManageCards: () -> Unit,
    cardDetail: String
) {
    // The call is positional, so the order must match WalletContent's parameters. balanceFormatted
    // becomes balanceLabel, debt becomes subtitle, isBalanceEnabled becomes showBalance,
    // servicePath becomes serviceType, onBrowsePromo becomes onOpenPromo, and
    // onTopUpConditionSatisfied becomes onAutoTopUpChange.
    WalletContent(strings, onBack, paymentType, balance, balanceFormatted, debt, isBalanceEnabled, servicePath, action, onPayDebt, onAddBalance, hasCardEditor, onManageCards, onAddCard, onBrowsePromo, autoTopUp, onTopUpConditionSatisfied, primaryValue, primaryLabel, cardDetail)
}
