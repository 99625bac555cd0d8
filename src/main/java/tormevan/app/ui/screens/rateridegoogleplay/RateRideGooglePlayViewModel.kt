/*
 * A view model that exposes a read-only visibility flow, starting false, and passes the request to
 * open the rate-ride screen to the navigator as a single route command.
 */
package tormevan.app.ui.screens.rateridegoogleplay

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import navigation.NavigationCommand
import navigation.Navigator
import rider.AuthRepository
import analytics.AnalyticsTracker

class RateRideGooglePlayViewModel(
    private val authRepository: AuthRepository,
    private val navigator: Navigator,
    private val analyticsTracker: AnalyticsTracker
) : ViewModel() {

    private val isVisibleState = MutableStateFlow(false)
    val isVisible = isVisibleState.asStateFlow()

    /**
     * This only navigates and leaves the visibility flag as it is.
     */
    fun openRateRideGooglePlay() {
        navigator.navigate(
            NavigationCommand.NavigateToRoute(
                "rateRideGooglePlayRoute", true
            )
        )

    }
}
