package app.subscription.ui

import androidx.compose.runtime.Composable
import k1.k_2
import p6.i_2

internal object SubscriptionAreaComposables {
  /**
   * Receiver and argument are both unused; the content depends only on SubscriptionArea.
   */
  public val SubscriptionAreaContent: @Composable k_2.(i_2) -> Unit = {
    SubscriptionArea()
  }
}
