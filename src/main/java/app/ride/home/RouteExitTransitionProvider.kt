/*
 * Chooses the exit transition for a navigation change, in the same way as the enter provider, but
 * checks the route list against the entry being left. If that entry has true for
 * slideHorizontallyKey in its saved state, the check is skipped and the result is null. Otherwise,
 * any match gives ExitTransition.None, and no match gives null.
 */
package app.ride.home

import app.util.PathPrefixChecker
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

private val RouteExitTransitionProvider = { scope: AnimatedContentTransitionScope<NavBackStackEntry> ->
    val slideHorizontally = (scope.initialState as NavBackStackEntry).savedStateHandle.get<Boolean>("slideHorizontallyKey") == true
    var transition: ExitTransition? = null
    if (!slideHorizontally) {
        // Both the flag and the destination come from initialState. So leaving a listed screen
        // such as loyaltyRoute drops its exit animation whatever screen comes next, unless that
        // entry set the flag.
        val destination = (scope.initialState as NavBackStackEntry).destination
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
            transition = ExitTransition.None
        }
    }
    transition
}
