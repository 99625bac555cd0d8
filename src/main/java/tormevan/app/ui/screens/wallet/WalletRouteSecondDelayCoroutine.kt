package tormevan.app.ui.screens.wallet

import b2.v4_2

/**
 * Same shape as walletRouteDelay, but calls e instead of c.
 */
internal suspend fun walletRouteSecondDelay(host: v4_2) {
    host.e()
}
