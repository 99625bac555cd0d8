/*
 * Collects the stored screen name, removes it, maps it to a navigation command and navigates.
 * Removing the key before navigating means the screen opens once, even if the effect restarts.
 */
package base

import analytics.AnalyticsTracker
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.datastore.preferences.core.edit
import app.navigation.support.SupportRouteFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.withContext
import navigation.NavigationCommand
import navigation.Navigator
import navigation.routeTo
import tormevan.app.ui.screens.ridehistory.RideHistoryListArgs
import tormevan.app.ui.screens.support.SupportArgs

/**
 * The screen an opened notification asked for (kept under [AnalyticsTracker.SCREEN_KEY] by
 * RiderApplication.OpenScreenCoroutine), opened over the home once, then forgotten. Its names are the
 * side menu's entries; [flow] is the rider's.
 */
@Composable
fun PushScreenEffect(tracker: AnalyticsTracker, navigator: Navigator, flow: String) {
    // Keyed on tracker and flow, so a new flow restarts collection and later routes carry the new
    // code.
    LaunchedEffect(tracker, flow) {
        // mapNotNull drops emissions without the key, including the one that the removal below
        // triggers.
        tracker.dataStore.data.mapNotNull { it[AnalyticsTracker.SCREEN_KEY] }.collect { screen ->
            tracker.dataStore.edit { it.remove(AnalyticsTracker.SCREEN_KEY) }
            // For example, "fleet" becomes Navigate("selectFleetRoute"). Unknown names give null
            // and are dropped, with the key already cleared. Navigation then runs on the main
            // dispatcher.
            when (screen) {
                "rideHistory" -> routeTo(RideHistoryListArgs(flow))
                "support" -> SupportRouteFactory.supportRoute(SupportArgs(flow))
                "loyalty" -> NavigationCommand.Navigate("loyaltyRoute")
                "fleet" -> NavigationCommand.Navigate("selectFleetRoute")
                "share" -> NavigationCommand.Navigate("sharePromoCodeRoute")
                "profile" -> NavigationCommand.Navigate("profileRoute")
                else -> null
            }?.let { withContext(Dispatchers.Main) { navigator.navigate(it) } }
        }
    }
}
