/*
 * Suspending call that fetches the user through the view model's deviceInfoProvider.
 */
package profilescreen

import tormevan.app.ui.screens.profile.ProfileViewModel

class GetUserCollector(private val receiver: ProfileViewModel) {
    suspend operator fun invoke() = receiver.deviceInfoProvider.getUser()
}
