package app.subscriptions.faq

import p6.m0_2

object FaqRouteConfig : Function1<m0_2, Unit> {
    override fun invoke(p1: m0_2) {
        // Only b is set to true; nothing else on p1 changes.
        p1.b = true
    }
}
