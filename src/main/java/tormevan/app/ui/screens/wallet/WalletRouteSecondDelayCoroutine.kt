/*
 * Suspends until the given modal bottom sheet has finished showing.
 */
package tormevan.app.ui.screens.wallet

import androidx.compose.material.ModalBottomSheetState

internal suspend fun walletRouteSecondDelay(host: ModalBottomSheetState) {
    host.show()
}
