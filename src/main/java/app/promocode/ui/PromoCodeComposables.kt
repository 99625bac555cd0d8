/*
 * Destination content that ignores its animation scope and back stack entry and always shows
 * SharePromoCodeScreen.
 */
package app.promocode.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import tormevan.app.ui.screens.sahrepromocode.SharePromoCodeScreen
import androidx.compose.animation.AnimatedContentScope

val promoCodeScreen = @Composable { _: AnimatedContentScope, _: NavBackStackEntry ->
    SharePromoCodeScreen()
}
