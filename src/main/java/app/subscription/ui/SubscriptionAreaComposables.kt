/*
 * Holds navigation destination content that ignores its back stack entry and just renders
 * SubscriptionArea.
 */
package app.subscription.ui

import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry

internal object SubscriptionAreaComposables {
  public val SubscriptionAreaContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SubscriptionArea()
  }
}
