package app.subscription.ui

import kotlinx.coroutines.CoroutineScope

import tormevan.app.ui.screens.subscriptions.SubscriptionViewModel

/** Coroutine body run when an area is clicked: stores the clicked area id in the view model's preferences store. */
fun areaClickSuspendLambda(
    viewModel: SubscriptionViewModel,
    id: Int
): suspend CoroutineScope.() -> Unit = {
    viewModel.preferencesStore.saveAreaId(id)
}
