package tormevan.app.ui.screens.wallet

import b2.v4_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

public class WalletRouteLaunchAction(
  private val host: v4_2,
  private val scope: CoroutineScope,
) : () -> Unit {
  public override fun invoke() {
    // The launched work is cancelled along with scope.
    scope.launch { walletRouteDelay(host) }
  }
}
