package app.ride.home

import app.util.PathPrefixChecker

/**
 * Returns null unless the slide flag is off and the route is in the list below.
 */
private val RouteExitTransitionProvider = { scope: androidx.compose.animation.o_2 ->
    val slideHorizontally = (scope.d() as p6.i_2).b().b("slideHorizontallyKey") == true
    var transition: k1.u0_2? = null
    if (!slideHorizontally) {
        val destination = (scope.d() as p6.i_2).b
        // This route list is kept identical to the enter provider's list so leaving and entering a
        // screen stay paired.
        if (PathPrefixChecker.matches(destination, "scanCodeRoute/{argumentPlaceholder}")
            || PathPrefixChecker.matches(destination, "sharePromoCodeRoute")
            || PathPrefixChecker.matches(destination, "selectFleetRoute")
            || PathPrefixChecker.matches(destination, "supportRoute/{argumentPlaceholder}")
            || PathPrefixChecker.matches(destination, "profileRoute")
            || PathPrefixChecker.matches(destination, "tutorialRoute/{argumentPlaceholder}")
            || PathPrefixChecker.matches(destination, "subscriptionsRoute/{argumentPlaceholder}")
            || PathPrefixChecker.matches(destination, "rideHistoryListRoute/{argumentPlaceholder}")
            || PathPrefixChecker.matches(destination, "walletRoute/{argumentPlaceholder}")
            || PathPrefixChecker.matches(destination, "startRideRoute/{argumentPlaceholder}")
            || PathPrefixChecker.matches(destination, "rateRideRoute/{argumentPlaceholder}")
            || PathPrefixChecker.matches(destination, "calendarRoute/{argumentPlaceholder}")
            || PathPrefixChecker.matches(destination, "paymentMethodRoute/{argumentPlaceholder}")
            || PathPrefixChecker.matches(destination, "endRideRoute/{argumentPlaceholder}")
            || PathPrefixChecker.matches(destination, "loyaltyRoute")
            || PathPrefixChecker.matches(destination, "taxiDriverInfoRoute/{argumentPlaceholder}")
            || PathPrefixChecker.matches(destination, "taxiWhereToGoRoute/{argumentPlaceholder}")
            || PathPrefixChecker.matches(destination, "vehiclePricingV2Route/{argumentPlaceholder}")
        ) {
            transition = k1.t0_2.a
        }
    }
    transition
}
