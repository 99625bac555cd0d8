package app.subscription.ui

import tormevan.app.ui.screens.subscriptions.SubscriptionArgs

/** The subscriptions route ([buildRoute]) under the name the side menu calls. */
object SubscriptionRoute {
    fun buildRoute(args: SubscriptionArgs) = app.subscription.ui.buildRoute(args)
}
