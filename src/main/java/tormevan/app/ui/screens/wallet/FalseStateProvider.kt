/*
 * Creates a new Compose mutable state initialised to false with structural equality on every
 * invocation.
 */
package tormevan.app.ui.screens.wallet

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy

public object FalseStateProvider : () -> Any {
  public override fun invoke(): Any {
    return mutableStateOf(false, structuralEqualityPolicy())
  }
}
