/*
 * Click action that first runs the dismiss callback, then navigates through the sidebar model's
 * navigator to the subscription route built from default SubscriptionArgs.
 */
package app.ui.actions

import tormevan.app.ui.screens.sidebar.SidebarViewModel
import tormevan.app.ui.screens.subscriptions.SubscriptionArgs
import app.subscription.ui.SubscriptionRoute

class OpenSubscriptionsAction(
    private val onDismiss: () -> Unit,
    private val model: SidebarViewModel
) : Function0<Unit> {
    override fun invoke() {
        onDismiss()
        val route =
            SubscriptionRoute.buildRoute(
                SubscriptionArgs()
            )
        model.navigator.navigate(route)
    }
}
