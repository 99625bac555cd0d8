package paymenterror

import androidx.compose.runtime.Composable
import p6.i_2

internal object PaymentErrorComposables {
  /**
   * Receives an i_2 argument but ignores it; the screen gets its own view model through the Hilt
   * default.
   */
  public val PaymentErrorContent: @Composable (i_2) -> Unit = {
    PaymentErrorScreen()
  }
}
