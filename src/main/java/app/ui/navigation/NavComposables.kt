package app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import tormevan.app.ui.screens.webpayment.WebPaymentScreen

/**
 * Navigation Composables
 *
 * Contains composable destination implementations for navigation.
 */
object NavComposables {
    /**
     * Web Payment Composable
     *
     * Shows the web payment screen.
     */
    val webPaymentComposable: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        WebPaymentScreen()
    }
}
