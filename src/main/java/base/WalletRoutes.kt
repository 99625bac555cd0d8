package base

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import paymenterror.PaymentErrorComposables
import tormevan.app.ui.screens.paymenterror.PaymentErrorViewModel
import tormevan.app.ui.screens.wallet.WalletRoute

/** The wallet's routes: the wallet itself (WalletArgs) and the payment error dialog. */
fun NavGraphBuilder.walletRoutes() {
    composable("walletRoute/{argumentPlaceholder}") { WalletRoute() }
    dialog(PaymentErrorViewModel.ROUTE, content = PaymentErrorComposables.PaymentErrorContent)
}
