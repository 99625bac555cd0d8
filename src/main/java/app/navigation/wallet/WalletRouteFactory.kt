package app.navigation.wallet

import navigation.NavigationCommand
import navigation.routeTo
import tormevan.app.ui.screens.wallet.WalletArgs

/** The wallet route, as the reservation result names it. */
object WalletRouteFactory {

    fun walletRoute(args: WalletArgs): NavigationCommand.Navigate = routeTo(args)
}
