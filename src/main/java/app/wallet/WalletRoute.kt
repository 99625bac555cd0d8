package app.wallet

import navigation.NavigationCommand
import navigation.routeTo
import tormevan.app.ui.screens.wallet.WalletArgs

/** The wallet route, as the rental screens name it. */
object WalletRoute {

    fun route(args: WalletArgs): NavigationCommand.Navigate = routeTo(args)
}
