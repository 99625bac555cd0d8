/*
 * Suspends until the given modal bottom sheet has finished hiding.
 */
package tormevan.app.ui.screens.wallet

import androidx.compose.material.ModalBottomSheetState

internal suspend fun walletRouteDelay(host: ModalBottomSheetState) {
    host.hide()
}
