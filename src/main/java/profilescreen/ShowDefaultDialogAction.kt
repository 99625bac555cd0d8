/*
 * Action that sends DefaultDialogAction through the view model's dispatch, with null as the first
 * argument.
 */
package profilescreen

import tormevan.app.ui.screens.profile.DefaultDialogAction
import tormevan.app.ui.screens.profile.ProfileViewModel

class ShowDefaultDialogAction(private val receiver: ProfileViewModel) : () -> Unit {
    override fun invoke() {
        receiver.dispatch(null, DefaultDialogAction)
    }
}
