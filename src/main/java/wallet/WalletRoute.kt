package wallet

import navigation.NavigationCommand
import navigation.routeTo
import tormevan.app.ui.screens.wallet.WalletArgs

/** The wallet's route with its arguments. */
object WalletRoute {
    fun buildRoute(args: WalletArgs): NavigationCommand.Navigate = routeTo(args)
}
