/*
 * Creates a new Compose integer state starting at zero on each call.
 */
package tormevan.app.ui.screens.wallet

import androidx.compose.runtime.mutableIntStateOf

public object ZeroProvider : () -> Any {
  public override fun invoke(): Any {
    return mutableIntStateOf(0)
  }
}
