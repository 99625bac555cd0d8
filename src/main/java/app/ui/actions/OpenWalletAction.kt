/*
 * Click action that runs the dismiss callback, then navigates through the sidebar model's
 * navigator to the wallet route for the stored wallet id.
 */
package app.ui.actions

import tormevan.app.ui.screens.sidebar.SidebarViewModel
import tormevan.app.ui.screens.wallet.WalletArgs
import wallet.WalletRoute

class OpenWalletAction(
    private val walletId: String,
    private val onDismiss: () -> Unit,
    private val model: SidebarViewModel
) : Function0<Unit> {
    override fun invoke() {
        onDismiss()
        val route =
            WalletRoute.buildRoute(
                WalletArgs(walletId)
            )
        model.navigator.navigate(route)
    }
}
