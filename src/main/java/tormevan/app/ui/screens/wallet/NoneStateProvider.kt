/*
 * Creates a new Compose mutable state holding WalletViewModel.Action.None, compared structurally,
 * on every invocation.
 */
package tormevan.app.ui.screens.wallet

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy

public object NoneStateProvider : () -> Any {
  public override fun invoke(): Any {
    return mutableStateOf(WalletViewModel.Action.None, structuralEqualityPolicy())
  }
}
