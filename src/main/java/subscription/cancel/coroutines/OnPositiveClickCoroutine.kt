/*
 * Cancels the subscription identified by the view model's args, through its featureFlags object.
 */
package subscription.cancel.coroutines

import tormevan.app.ui.screens.subscriptioncancel.CancelSubscriptionViewModel

suspend fun onPositiveClickCoroutine(subscriptionViewModel: CancelSubscriptionViewModel) {
        subscriptionViewModel.featureFlags.cancelSubscription(subscriptionViewModel.args.subscriptionId)
    }
