/*
 * Backs the side menu. SidebarUserRepository keeps the signed-in user in a StateFlow that is
 * filled again on every refresh. SidebarViewModel turns each menu entry into a navigation command
 * or an action object, and it passes itself to the wallet and subscriptions actions, which open
 * their screens through it.
 */
package tormevan.app.ui.screens.sidebar

import androidx.lifecycle.ViewModel
import app.navigation.support.SupportRouteFactory
import app.ui.actions.OpenSubscriptionsAction
import app.ui.actions.OpenWalletAction
import kotlinx.coroutines.flow.MutableStateFlow
import navigation.NavigationCommand
import navigation.Navigator
import navigation.routeTo
import rider.RegistrationConfig
import support.DeviceInfoProvider
import tormevan.app.data.user.FleetRepository
import tormevan.app.data.user.User
import tormevan.app.ui.screens.ridehistory.RideHistoryListArgs
import tormevan.app.ui.screens.support.SupportArgs
import translation.TranslationRepository

/** The signed-in rider as the side menu shows it, fetched each time the menu opens. */
class SidebarUserRepository(private val users: DeviceInfoProvider) {
    /**
     * Null until the first refresh finishes.
     */
    val user = MutableStateFlow<User?>(null)

    /**
     * Replaces the user on every call; an exception from getUser reaches the caller and leaves the
     * old value in place.
     */
    suspend fun refresh() {
        user.value = users.getUser()
    }
}

/** The side menu: the rider's balance, fleets and settings, and the screens its entries open. */
class SidebarViewModel(
    val navigator: Navigator,
    val translationRepository: TranslationRepository,
    val settingsRepository: RegistrationConfig,
    val userRepository: SidebarUserRepository,
    val fleetRepository: FleetRepository,
) : ViewModel() {

    fun openSharePromoCode() = navigator.navigate(NavigationCommand.Navigate("sharePromoCodeRoute"))

    /**
     * The action receives this ViewModel and the dismiss callback, and it does the opening through
     * them.
     */
    fun openWallet(walletId: String, onDismiss: () -> Unit) = OpenWalletAction(walletId, onDismiss, this).invoke()

    fun openSubscriptions(onDismiss: () -> Unit) = OpenSubscriptionsAction(onDismiss, this).invoke()

    fun openLoyalty() = navigator.navigate(NavigationCommand.Navigate("loyaltyRoute"))

    /**
     * The flow string becomes the history list's route argument through routeTo.
     */
    fun openRideHistory(flow: String) = navigator.navigate(routeTo(RideHistoryListArgs(flow)))

    /**
     * The support route is built by SupportRouteFactory from the flow, not by routeTo.
     */
    fun openSupport(flow: String) = navigator.navigate(SupportRouteFactory.supportRoute(SupportArgs(flow)))

    fun openProfile() = navigator.navigate(NavigationCommand.Navigate("profileRoute"))

    fun openFleetSelection() = navigator.navigate(NavigationCommand.Navigate("selectFleetRoute"))
}
