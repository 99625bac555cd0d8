/*
 * Navigation argument for cancelling a subscription, carried as JSON through Moshi.
 */
package tormevan.app.ui.screens.subscriptioncancel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CancelSubscriptionArgs(
    val subscriptionId: Int,
)
