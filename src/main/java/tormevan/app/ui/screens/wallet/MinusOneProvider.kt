/*
 * Creates a new Compose integer state starting at -1 on each call.
 */
package tormevan.app.ui.screens.wallet

import androidx.compose.runtime.mutableIntStateOf

public object MinusOneProvider : () -> Any {
  public override fun invoke(): Any {
    return mutableIntStateOf(-1)
  }
}
