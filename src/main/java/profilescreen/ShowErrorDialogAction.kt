/*
 * Action that sends ErrorDialogAction through the view model's dispatch, with null as the first
 * argument.
 */
package profilescreen

import tormevan.app.ui.screens.profile.ErrorDialogAction
import tormevan.app.ui.screens.profile.ProfileViewModel

class ShowErrorDialogAction(private val receiver: ProfileViewModel) : () -> Unit {
    override fun invoke() {
        receiver.dispatch(null, ErrorDialogAction)
    }
}
