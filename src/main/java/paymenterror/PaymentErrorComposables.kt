/*
 * Navigation destination content that ignores its back stack entry and shows PaymentErrorScreen.
 */
package paymenterror

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal object PaymentErrorComposables {
  public val PaymentErrorContent: @Composable (NavBackStackEntry) -> Unit = {
    PaymentErrorScreen()
  }
}
