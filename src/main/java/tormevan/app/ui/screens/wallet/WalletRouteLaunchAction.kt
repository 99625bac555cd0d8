/*
 * Callback that launches a coroutine in the supplied scope to hide the bottom sheet, returning
 * without waiting for it.
 */
package tormevan.app.ui.screens.wallet

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

public class WalletRouteLaunchAction(
  private val host: ModalBottomSheetState,
  private val scope: CoroutineScope,
) : () -> Unit {
  public override fun invoke() {
    scope.launch { walletRouteDelay(host) }
  }
}
