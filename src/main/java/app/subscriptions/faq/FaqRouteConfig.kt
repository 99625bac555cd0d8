/*
 * Navigation options block that makes the FAQ route launch single-top.
 */
package app.subscriptions.faq

import androidx.navigation.NavOptionsBuilder

object FaqRouteConfig : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(p1: NavOptionsBuilder) {
        p1.launchSingleTop = true
    }
}
