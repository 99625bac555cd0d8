/*
 * Builds the wallet route from the view model's translations, screen state, wallet, action and
 * user flows, each collected with lifecycle awareness. Stripe-backed wallets also get a Stripe
 * payment host wired to the model's result callbacks. The wallet content sits under a modal top-up
 * sheet. The add-balance callback opens the sheet. The sheet closes through its own dismiss, when
 * a payment-success dialog appears, and whenever the action returns to None. Pay-required handling
 * is handed to PayRequiredCollector for as long as the route stays composed.
 */
package tormevan.app.ui.screens.wallet

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dialogs.PaymentSuccessDialog
import kotlinx.coroutines.launch
import payments.StripePayment
import tormevan.app.data.payment.WalletResponse
import app.wallet.TopUpSheet
import systembars.NavigationBarColor
import systembars.StatusBarColor

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun WalletRoute(
    model: WalletViewModel = hiltViewModel(),
) {
    val strings by model.translationRepository.translations().collectAsStateWithLifecycle()
    val screenState by model.screenState().collectAsStateWithLifecycle()
    val wallet by model.wallet.collectAsStateWithLifecycle()
    val state by model.uiState.collectAsStateWithLifecycle()
    val selectedPaymentMethodIndex = model.selectedOptionIndex
    val user by model.user.collectAsStateWithLifecycle()

    // Keyed on the provider, so the string comparison is redone only when the provider changes,
    // not on every recomposition.
    val isStripe = remember(wallet?.provider) { wallet?.provider == "STRIPE" }
    // The Stripe host is only composed for Stripe-backed wallets
    if (isStripe) {
        // Requires a non-null wallet with at least one payment method, since first() throws on an
        // empty list. The publishable key and merchant name come from that first method.
        StripePayment(
            model.stripeConfig,
            wallet!!.stripeCustomerId,
            wallet!!.paymentMethods.first().publishableKey,
            wallet!!.stripeEphemeralKey,
            wallet!!.paymentMethods.first().merchantName,
            model::onStripePaymentMethod,
            model::onStripeUseGooglePay,
            model::onStripePaymentResultSuccess,
            model::onStripePaymentResultError,
            model::onStripePaymentResultError,
        )
    }

    val scope = rememberCoroutineScope()
    // Skipping the half-expanded stage means the sheet moves only between hidden and fully
    // expanded.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )

    // The sheet shows its busy state while the action is TopUpInProgress. It falls back to no
    // options while the wallet is still null.
    ModalBottomSheetLayout(
        sheetContent = {
            TopUpSheet(
                strings,
                state == WalletViewModel.Action.TopUpInProgress,
                { model.addPayment() },
                wallet?.topUpOptions ?: emptyList(),
                selectedPaymentMethodIndex,
                { index -> model.selectPaymentMethod(index) },
                { scope.launch { sheetState.hide() } },
            )
        },
        sheetState = sheetState,
    ) {
        WalletContent(
            strings = strings,
            onBack = { model.back() },
            paymentType = wallet?.let {
                // "STRIPE" maps to Stripe and "NO_PROVIDER" to Cash, and any other provider string
                // falls back to Web. A null wallet yields no payment type.
                when (it.provider) {
                    "STRIPE" -> WalletResponse.PaymentType.Stripe
                    "NO_PROVIDER" -> WalletResponse.PaymentType.Cash
                    else -> WalletResponse.PaymentType.Web
                }
            },
            balance = user?.debt,
            balanceLabel = user?.balanceText,
            subtitle = user?.maxBalanceDebt,
            showBalance = wallet?.provider != "NO_PROVIDER",
            serviceType = model.args.controlFlow,
            action = state,
            onPayDebt = { model.payDebt() },
            onAddBalance = {
                model.openTopUp()
                scope.launch { sheetState.show() }
            },
            hasCardEditor = wallet?.card != null,
            onManageCards = { model.openPaymentMethods() },
            onAddCard = { model.openPaymentMethods() },
            onOpenPromo = AddPromoCodeClickHandler(model),
            autoTopUp = wallet?.autoTopUp?.takeIf { wallet?.isAutoTopUpAvailable == true },
            onAutoTopUpChange = { enabled -> model.setAutoTopUp(enabled) },
            primaryValue = wallet?.autoTopUpAmount ?: "",
            primaryLabel = wallet?.autoTopUpThreshold ?: "",
            cardDetail = wallet?.card ?: "",
        )
    }

    if (screenState.paymentSuccess != null) {
        PaymentSuccessDialog(
            strings = strings,
            amount = screenState.paymentSuccess!!.amount,
            onDismissRequest = model::onPaymentSuccessDialogDismissRequest,
        )
        // This effect sits inside the success branch, so it runs once each time the dialog enters
        // composition, closing any open top-up sheet behind it.
        LaunchedEffect(Unit) {
            sheetState.hide()
        }
    }

    LaunchedEffect(Unit) {
        // Keyed on Unit, so the collection starts once and is not restarted by recomposition. It
        // is cancelled only when the route leaves composition.
        model.payRequired.collect(PayRequiredCollector(model))
    }

    // Reruns on every action change and hides the sheet whenever the model settles back to None,
    // for example after a top-up finishes.
    LaunchedEffect(state) {
        if (state == WalletViewModel.Action.None) {
            scope.launch { sheetState.hide() }
        }
    }

    // A transparent status bar with dark icons lets the white wallet surface show through behind
    // it.
    StatusBarColor(color = Color.Transparent, darkIcons = true)
    NavigationBarColor()
}
