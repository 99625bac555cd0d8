/*
 * Supplies a fresh Compose mutable state holding false, compared structurally, each time it is
 * invoked.
 */
package tormevan.app.ui.screens.wallet

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy

public object FalseFlowProvider : () -> Any {
  public override fun invoke(): Any {
    return mutableStateOf(false, structuralEqualityPolicy())
  }
}
