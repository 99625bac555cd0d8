/*
 * Navigation content lambda that ignores its animation scope and back stack entry and simply
 * renders AddPromoCodeScreen.
 */
package app.promocode.nav

import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry
import tormevan.app.ui.screens.addpromocode.AddPromoCodeScreen

object PromoCodeScreenHolder {
    val screenContent: @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit = { _, _ -> AddPromoCodeScreen() }
}
