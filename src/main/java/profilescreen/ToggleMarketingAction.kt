/*
 * No-argument action that dispatches a MarketingUpdateAction with the Boolean fixed at
 * construction. Each instance always sends the same value.
 */
package profilescreen

import tormevan.app.ui.screens.profile.MarketingUpdateAction
import tormevan.app.ui.screens.profile.ProfileViewModel

class ToggleMarketingAction(
    private val receiver: ProfileViewModel,
    private val input: Boolean,
) : () -> Unit {
    override fun invoke() {
        receiver.dispatch(null, MarketingUpdateAction(input))
    }
}
