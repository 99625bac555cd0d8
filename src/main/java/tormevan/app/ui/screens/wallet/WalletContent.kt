/*
 * Draws the wallet screen as a column with a top bar above a body that depends on paymentType:
 * while it is null, only a loading view is shown. Once it is known, a vertically scrolling column
 * shows the balance headline, an optional subtitle and a service-specific info text. Below these
 * comes a stack of action buttons whose enabled state all comes from a single busy flag derived
 * from the current action. The column ends with the auto top-up section, and a scroll indicator
 * follows the same scroll state.
 */
package tormevan.app.ui.screens.wallet

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import tormevan.app.data.payment.WalletResponse

import components.ActionButton
import components.HeadlineText
import components.ScrollIndicator
import androidx.compose.material.Text
import components.TopBarWithAction
import components.WalletLoading
import localization.localizedString
import theme.AppPalette as Palette
import translations.ZoneInfoStrings

@Composable
public fun WalletContent(
    strings: ZoneInfoStrings,
    onBack: () -> Unit,
    paymentType: WalletResponse.PaymentType?,
    balance: Long?,
    balanceLabel: String?,
    subtitle: String?,
    showBalance: Boolean,
    serviceType: String,
    action: WalletViewModel.Action,
    onPayDebt: () -> Unit,
    onAddBalance: () -> Unit,
    hasCardEditor: Boolean,
    onManageCards: () -> Unit,
    onAddCard: () -> Unit,
    onOpenPromo: () -> Unit,
    autoTopUp: Boolean?,
    onAutoTopUpChange: (Boolean) -> Unit,
    primaryValue: String,
    primaryLabel: String,
    cardDetail: String
) {
    Column {
        TopBarWithAction(
            title = localizedString(strings, "wallet.title"),
            onBack = onBack
        )
        if (paymentType != null) {
            Box {
                val scrollState = rememberScrollState()
                // navigationBarsPadding comes after verticalScroll, so the inset padding lies
                // inside the scrolled content instead of shrinking the viewport; scrollState is
                // also read by the indicator below.
                val contentModifier = Modifier.fillMaxSize().verticalScroll(scrollState).navigationBarsPadding()
                Column(contentModifier, horizontalAlignment = Alignment.CenterHorizontally) {
                    // hasDebt is true only for a positive, non-null balance: 500 gives true, while
                    // 0, a negative value or null give false. It is recomputed only when balance
                    // changes, and it sets the headline color and gates the pay-debt button.
                    val hasDebt = remember(balance) { balance != null && balance > 0L }
                    val debtColor = if (hasDebt) Palette.colorSwatch27 else Palette.colorSwatch28
                    val debtModifier = Modifier.padding(start = 24.dp, top = 28.dp, end = 24.dp)
                    // A null balanceLabel still renders as an empty one-line headline, keeping its
                    // padding.
                    HeadlineText(
                        debtModifier,
                        balanceLabel.orEmpty(),
                        debtColor,
                        fontSize = 46.sp,
                        fontWeight = FontWeight.Black,
                        lineHeight = 63.sp,
                        maxLines = 1
                    )
                    // A null or empty subtitle skips the line entirely, including its 2dp top gap.
                    if (subtitle != null && subtitle.isNotEmpty()) {
                        val balanceModifier = Modifier.padding(start = 24.dp, top = 2.dp, end = 24.dp)
                        Text(
                            subtitle,
                            balanceModifier,
                            Palette.colorSwatch17,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.ExtraBold,
                            lineHeight = 19.sp,
                            maxLines = 1
                        )
                    }
                    if (showBalance) {
                        // Keyed on strings and serviceType. RENTAL and TAXI each get their own
                        // key, and any other value falls back to the generic key, so TAXI looks up
                        // taxi.wallet.balance.info. Nothing here writes to the state holder, so
                        // the text changes only when one of the keys changes.
                        val infoText = remember(strings, serviceType) {
                            val infoKey = when (serviceType) {
                                "RENTAL" -> "rental.wallet.balance.info"
                                "TAXI" -> "taxi.wallet.balance.info"
                                else -> "wallet.balance.info"
                            }
                            mutableStateOf(strings.lookup(infoKey))
                        }
                        val infoModifier = Modifier.padding(start = 36.dp, top = 29.dp, end = 36.dp)
                        Text(
                            infoText.value,
                            infoModifier,
                            Palette.colorSwatch9,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.ExtraBold,
                            textAlign = TextAlign.Center,
                            lineHeight = 19.sp
                        )
                    }
                    Spacer(Modifier.height(44.dp))
                    // While the action is any of these seven values, every button and the auto
                    // top-up switch are disabled. Any other action value leaves them enabled.
                    val busy = remember(action) {
                        action == WalletViewModel.Action.AutoTopUpInProgress ||
                                action == WalletViewModel.Action.PromoAddCardInProgress ||
                                action == WalletViewModel.Action.AddEditCardInProgress ||
                                action == WalletViewModel.Action.DebtInProgress ||
                                action == WalletViewModel.Action.AutoTopUp ||
                                action == WalletViewModel.Action.TopUpInProgress ||
                                action == WalletViewModel.Action.PayRequiredAmount
                    }
                    // Shown only for non-cash payment types with a positive balance. Its fifth
                    // argument is true only during DebtInProgress.
                    if (paymentType != WalletResponse.PaymentType.Cash && hasDebt) {
                        ActionButton(
                            localizedString(strings, "wallet.pay.debt"),
                            Palette.colorSwatch27,
                            onPayDebt,
                            !busy,
                            action == WalletViewModel.Action.DebtInProgress
                        )
                    }
                    // Has no loading state of its own; it is only disabled while busy.
                    if (showBalance) {
                        ActionButton(
                            localizedString(strings, "wallet.add.balance"),
                            onClick = onAddBalance,
                            enabled = !busy
                        )
                    }
                    // Cash hides card management completely. Otherwise hasCardEditor chooses which
                    // button appears under the same label: the manage button, with cardDetail as
                    // its icon, or the add-card button, which shows loading during
                    // AddEditCardInProgress.
                    if (paymentType != WalletResponse.PaymentType.Cash) {
                        val cardText = localizedString(strings, "wallet.manage.cards")
                        if (hasCardEditor) {
                            ActionButton(cardText, onClick = onManageCards, enabled = !busy, icon = { Text(cardDetail) })
                        } else {
                            ActionButton(cardText, onClick = onAddCard, enabled = !busy, loading = action == WalletViewModel.Action.AddEditCardInProgress)
                        }
                    }
                    // Always shown, cash included, and shows loading during
                    // PromoAddCardInProgress.
                    ActionButton(
                        localizedString(strings, "wallet.open.promo"),
                        onClick = onOpenPromo,
                        enabled = !busy,
                        loading = action == WalletViewModel.Action.PromoAddCardInProgress
                    )
                    // Needs both a known autoTopUp value and showBalance, so a null autoTopUp
                    // hides the section even when the balance is shown.
                    if (autoTopUp != null && showBalance) {
                        AutoTopUpSection(
                            strings,
                            autoTopUp,
                            onAutoTopUpChange,
                            !busy,
                            action == WalletViewModel.Action.AutoTopUpInProgress,
                            primaryValue,
                            primaryLabel
                        )
                    }
                }
                // scrollState.value is read during composition, so scrolling triggers
                // recomposition to move the indicator.
                ScrollIndicator(scrollState.value)
            }
        } else {
            WalletLoading()
        }
    }
}
