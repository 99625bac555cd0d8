package wallet

import navigation.NavigationCommand
import navigation.routeTo
import tormevan.app.ui.screens.wallet.WalletArgs

/** The wallet route, as the side menu and the vehicle status name it. */
object WalletRoute {

    fun buildRoute(args: WalletArgs): NavigationCommand.Navigate = routeTo(args)
}
