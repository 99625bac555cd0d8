/*
 * Holds a composable destination body that ignores its animation scope and back stack entry and
 * always renders LoyaltyDialog.
 */
package app.loyalty

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object LoyaltyComposables {
    val dialogContent: @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit =
        { _, _ ->
            LoyaltyDialog()
        }
}
