/*
 * Handles an ApiException whose body code is "rental_ended" by showing its message in a dialog
 * when the message is not empty, then ending the rental in the view model and returning true. Any
 * other error does nothing and returns false.
 */
package app.rental.ui

import app.api.ApiException
import app.dialog.DialogRoute
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel
import tormevan.core.ui.screens.apierror.DialogArgs

class RentalEndedErrorContinuation(val viewModel: RentalHomeViewModel) {

    suspend operator fun invoke(error: Throwable) : Boolean {
        return when {
            error is ApiException && error.body.code == "rental_ended" -> {
                val message = error.message
                if (!message.isNullOrEmpty()) {
                    viewModel.navigator.navigate(DialogRoute.route(DialogArgs(message)))
                }
                viewModel.onRentalEnded()
                true
            }
            else -> false
        }
    }

}
