package tormevan.app.ui.screens.subscriptioncancel

import gj.p_2

/**
 * Flagged for a generated adapter; CancelSubscriptionArgsJsonAdapter reads and writes this class.
 */
@p_2(generateAdapter = true)
data class CancelSubscriptionArgs(
    val subscriptionId: Int,
)
