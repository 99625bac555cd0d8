/*
 * Turns the wallet view model's pay-required signal into a UI state change, and draws the auto
 * top-up toggle row. PayRequiredCollector receives Boolean emissions. On a false value with a
 * positive route amount, it moves the model into the pay-required action and then starts the
 * model's continuation. AutoTopUpSection shows a title beside a loading switch and an info line
 * built from the amount and threshold strings. WalletContent places that section in a full-size
 * white surface and treats the current action as the in-progress flag.
 */
package tormevan.app.ui.screens.wallet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.compose.material.SwitchDefaults
import util.formatTemplate as fillPlaceholders
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import localization.StringResources
import tormevan.app.data.payment.WalletResponse
import theme.AppTheme
import theme.AppPalette as Palette
import uikit.LoadingSwitch
import localization.localizedString

/**
 * Holds only the model reference, so one instance can be created per collection without carrying
 * state between emissions.
 */
class PayRequiredCollector(
    private val model: WalletViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // True emissions are ignored. For example, emit(false) with requiredAmount 500 sets the
        // action and the flag and launches the continuation. With requiredAmount 0 it does nothing
        // at all.
        if (!value) {
            // A required amount passed to the route opens the pay-required state
            if (model.args.requiredAmount > 0L) {
                // Both writes are applied in one mutable snapshot, so Compose readers see the new
                // action and the shown flag change together, never one without the other.
                Snapshot.withMutableSnapshot {
                    model.currentState = WalletViewModel.Action.PayRequiredAmount
                    model.requiredAmountShown = true
                }
                // The continuation runs in viewModelScope rather than in the collector's
                // coroutine, so emit returns at once. The work is also not cancelled when the
                // composition's collecting effect is. It starts only after the snapshot above has
                // been applied.
                model.viewModelScope.launch {
                    model.payRequiredAmountContinuation()
                }
            }
        }
    }
}

@Composable
fun AutoTopUpSection(
    strings: StringResources,
    autoTopUp: Boolean,
    onSetAutoTopUp: (Boolean) -> Unit,
    enabled: Boolean,
    isUpdating: Boolean,
    amount: String,
    threshold: String,
) {
    Column {
        Row(
            modifier = Modifier.padding(start = 24.dp, end = 24.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = localizedString(strings, "wallet.auto.topup.title"),
                modifier = Modifier
                    .padding(top = 15.dp, end = 12.dp, bottom = 15.dp)
                    .weight(1f),
                color = Palette.TextPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 22.sp,
                maxLines = 1,
            )
            // The switch cannot be toggled while the feature is unavailable or while an update is
            // running, and isLoading shows progress meanwhile. The disabled colours equal the
            // enabled ones, so a disabled switch looks unchanged.
            LoadingSwitch(
                checked = autoTopUp,
                onCheckedChange = onSetAutoTopUp,
                enabled = enabled && !isUpdating,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = AppTheme.colors.primary,
                    checkedTrackAlpha = 1f,
                    uncheckedThumbColor = Palette.SwitchThumb,
                    uncheckedTrackColor = Palette.SwitchTrack,
                    uncheckedTrackAlpha = 1f,
                    disabledCheckedThumbColor = Color.White,
                    disabledCheckedTrackColor = AppTheme.colors.primary,
                    disabledUncheckedThumbColor = Palette.SwitchThumb,
                    disabledUncheckedTrackColor = Palette.SwitchTrack,
                ),
                isLoading = isUpdating,
            )
        }
        // The localized template is filled with the amount first and the threshold second, so that
        // argument order must match the placeholders in the translation.
        Text(
            text = fillPlaceholders(localizedString(strings, "wallet.auto.topup.info"), amount, threshold),
            modifier = Modifier.padding(start = 24.dp, end = 24.dp),
            color = Palette.TextSecondary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 16.sp,
        )
    }
}

@Composable
fun WalletContent(
    strings: StringResources,
    onBack: () -> Unit,
    paymentProvider: WalletResponse.PaymentType?,
    cardAmount: Long?,
    balance: String?,
    maxBalanceDebt: String?,
    state: WalletViewModel.Action,
    onPromoTap: () -> Unit,
    onTopUpTap: () -> Unit,
    onTopUpRequisite: () -> Unit,
    onReportTopUp: () -> Unit,
    serviceType: String,
    autoTopUp: Boolean,
    isGooglePayReady: Boolean?,
    onSetAutoTopUp: (Boolean) -> Unit,
    autoTopUpAmount: String,
    autoTopUpThreshold: String,
    isAutoTopUpAvailable: Boolean,
    onActivatePromo: () -> Unit,
    promo: String,
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color.White,
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The section reports an update in flight only while the action is exactly
            // AutoTopUpInProgress. Any other action leaves the switch usable, subject to
            // availability.
            AutoTopUpSection(
                strings = strings,
                autoTopUp = autoTopUp,
                onSetAutoTopUp = onSetAutoTopUp,
                enabled = isAutoTopUpAvailable,
                isUpdating = state == WalletViewModel.Action.AutoTopUpInProgress,
                amount = autoTopUpAmount,
                threshold = autoTopUpThreshold,
            )
        }
    }
}
