/*
 * Registers wallet, payment and account destinations on a navigation graph, mapping each route
 * string to the composable that draws it. The payment error and insufficient funds entries are
 * registered with dialog(), so they open over the current screen; the rest are full composable
 * destinations. The payment method screen is the one that gets its inputs passed in: the back
 * stack entry's saved state and a translation repository reached through graph(). graph() must run
 * inside a composition because it reads the local context.
 */
package base

import androidx.compose.runtime.Composable
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import app.di2.AppComponent
import paymenterror.PaymentErrorComposables
import tormevan.app.ui.screens.corporateaccount.CorporateAccountScreen
import tormevan.app.ui.screens.corporateaccount.CorporateAccountViewModel
import tormevan.app.ui.screens.insufficientfunds.InsufficientFundsDialog
import tormevan.app.ui.screens.insufficientfunds.InsufficientFundsViewModel
import tormevan.app.ui.screens.paymentaddcard.AddPaymentCardArgs
import tormevan.app.ui.screens.paymentaddcard.AddPaymentCardScreen
import tormevan.app.ui.screens.paymenterror.PaymentErrorViewModel
import tormevan.app.ui.screens.paymentmethod.PaymentMethodRoute
import tormevan.app.ui.screens.paymentsuccess.PaymentSuccessDestination
import tormevan.app.ui.screens.paymentsuccess.PaymentSuccessScreen
import tormevan.app.ui.screens.wallet.WalletRoute

/**
 * The wallet's routes: the wallet itself (WalletArgs), the payment error dialog, the payment
 * methods (PaymentMethodArgs), the card form (AddPaymentCardArgs), payment success and the
 * insufficient funds dialog (InsufficientFundsArgs).
 */
fun NavGraphBuilder.walletRoutes() {
    // The {argumentPlaceholder} segment is a path argument, so this destination matches only a
    // route with one segment after the slash.
    composable("walletRoute/{argumentPlaceholder}") { WalletRoute() }
    dialog(PaymentErrorViewModel.ROUTE, content = PaymentErrorComposables.PaymentErrorContent)
    // `it` is the back stack entry; its savedStateHandle carries this destination's arguments, and
    // the repository comes from the component's translationRepository through its get().
    composable("paymentMethodRoute/{argumentPlaceholder}") { PaymentMethodRoute(it.savedStateHandle, graph().translationRepository.get()) }
    composable(AddPaymentCardArgs.ROUTE) { AddPaymentCardScreen() }
    composable(PaymentSuccessDestination.ROUTE) { PaymentSuccessScreen() }
    dialog(InsufficientFundsViewModel.ROUTE) { InsufficientFundsDialog() }
    composable(tormevan.app.ui.screens.webpayment.WebPaymentViewModel.ROUTE, content = app.ui.navigation.NavComposables.webPaymentComposable)
    composable("dalleTecRoute/{argumentPlaceholder}") { dalletec.DalleTecScreen() }
    composable(CorporateAccountViewModel.ROUTE) { CorporateAccountScreen() }
}

/**
 * Composable because LocalContext.current can only be read during composition; the two casts throw
 * ClassCastException if the application is not a RiderApplication or its component is not an
 * AppComponent.
 */
@Composable
private fun graph(): AppComponent =
    (androidx.compose.ui.platform.LocalContext.current.applicationContext as tormevan.app.RiderApplication).generatedComponent() as AppComponent
