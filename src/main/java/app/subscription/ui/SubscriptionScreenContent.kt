/*
 * Shows the subscriptions as a lazily composed list and marks the item whose id matches the
 * selected subscription. Every item gets the same title, subtitle and params. A tap passes that
 * item's subscription to the caller's callback, and the selection itself is not changed here.
 */
package app.subscription.ui

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable

import tormevan.app.data.subscription.Subscription

@Composable
fun SubscriptionScreenContent(
    subscriptions: List<Subscription>,
    selectedSubscription: Subscription,
    title: String,
    subtitle: String,
    params: Map<String, String>,
    onSubscriptionClick: (Subscription) -> Unit
) {
    LazyColumn {
        items(subscriptions) { subscription ->
            SubscriptionItem(
                item = subscription,
                isSelected = subscription.id == selectedSubscription.id,
                onItemClick = {
                    onSubscriptionClick(subscription)
                },
                title = title,
                subtitle = subtitle,
                params = params
            )
        }
    }
}
