/*
 * Sends a pop-back-stack command for the wallet route pattern through the view model's navigator
 * when invoked.
 */
package tormevan.app.ui.screens.wallet

import navigation.NavigationCommand

public class BackButtonAction(
  private val receiver: WalletViewModel,
) : () -> Unit {
  public override fun invoke() {
    receiver.navigator.navigate(NavigationCommand.PopBackStack("walletRoute/{argumentPlaceholder}", true))
  }
}
