/*
 * Error handler that waits five seconds, whatever the throwable is. It then asks the view model to
 * refresh the user in the given scope and returns true.
 */
package profilescreen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import tormevan.app.ui.screens.profile.ProfileViewModel

class DelayedUserRefresh(
    private val receiver: ProfileViewModel,
    private val scope: CoroutineScope,
) {
    suspend fun invoke(throwable: Throwable): Boolean {
        delay(5000L)
        ProfileViewModel.refreshUser(receiver, scope)
        return true
    }
}
