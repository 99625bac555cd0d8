package navigation

import tormevan.app.ui.screens.wallet.WalletArgs

/** To the wallet with [args] ("walletRoute/{argumentPlaceholder}"). */
fun walletRoute(args: WalletArgs): NavigationCommand.Navigate = routeTo(args)
