/*
 * Runs a celebration sequence for the loyalty screen: it turns confetti on, waits one second,
 * shows a dialog with an emoji icon, the given message and a thanks button string, then turns
 * confetti off after a further 300 ms. The ordering lets the confetti play alone for a second
 * before the dialog appears.
 */
package app.loyalty

import app.dialogs.createDialogRequest
import kotlinx.coroutines.delay
import tormevan.app.ui.screens.loyalty.LoyaltyViewModel
import tormevan.core.data.DialogIcon
import tormevan.core.ui.screens.apierror.DialogArgs

class ShowConfettiContinuation(
    private val viewModel: LoyaltyViewModel,
    private val message: String
) {
    suspend fun invokeSuspend() {
        viewModel.isConfettiVisible.value = true
        delay(1000L)
        val dialogArgs = DialogArgs(
            icon = DialogIcon.EmojiDialogIcon(emoji = "\uD83C\uDF89"),
            message = message,
            positiveButtonText = "loyalty.congratulations.dialog.thanks"
        )
        // createDialogRequest wraps the arguments into the request object the dialog controller's
        // show accepts.
        val defaultDialogParams = createDialogRequest(dialogArgs)
        viewModel.dialogController.show(defaultDialogParams)
        kotlinx.coroutines.delay(300L)
        viewModel.isConfettiVisible.value = false
    }
}
