package base

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import tormevan.app.ui.screens.wallet.WalletRoute

/** The wallet's routes: the wallet itself (WalletArgs). */
fun NavGraphBuilder.walletRoutes() {
    composable("walletRoute/{argumentPlaceholder}") { WalletRoute() }
}
