package tormevan.app.ui.screens.wallet

import b2.v4_2

/**
 * Kept suspend so it can run inside a launched coroutine.
 */
internal suspend fun walletRouteDelay(host: v4_2) {
    host.c()
}
