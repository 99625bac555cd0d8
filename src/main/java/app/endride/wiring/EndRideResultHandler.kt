/*
 * Turns an end-ride response into navigation through the view model's navigator. On success it
 * stores an EndRideResult for "homeRoute" under "EndRideNavigationResult" and only then opens
 * rate-ride. On an error with a message it opens a dialog. An error whose message is null causes
 * no navigation at all.
 */
package app.endride.wiring

import app.navigation.rateshare.rateRideRoute
import dialog.dialogRoute
import tormevan.app.data.vehicle.EndRide
import tormevan.app.data.vehicle.EndRideResponseError
import tormevan.app.ui.screens.endride.EndRideViewModel
import tormevan.app.ui.screens.rateride.RateRideArgs
import tormevan.core.data.DialogIcon
import tormevan.core.ui.screens.apierror.DialogArgs
import androidx.navigation.navOptions
import vehicle.EndRideResponse

/**
 * On success stores the result for the home route and opens the
 * rate-ride screen; on an error with a message shows it in a dialog,
 * with an icon and the view model's dialog key when the error allows it.
 */
internal fun endRideResultHandler(
    result: EndRideResponse,
    viewModel: EndRideViewModel,
) {
    when (result) {
        is EndRide -> {
            // The vehicle id and control flow come from the view model's args, not from the
            // response.
            viewModel.navigator.setResult(
                EndRideResult(viewModel.args.vehicleId, viewModel.args.controlFlow),
                "EndRideNavigationResult",
                "homeRoute",
            )
            viewModel.navigator.navigate(
                rateRideRoute(
                    RateRideArgs(
                        result.rideTitle,
                        result.rideDuration,
                        result.rideId,
                        viewModel.args.controlFlow,
                    ),
                    navOptions {
                        // Single top keeps a second rate-ride entry from stacking on an existing
                        // one.
                        launchSingleTop = true
                        // Pops entries above "homeRoute" but keeps it, so going back from
                        // rate-ride lands on home, not on end-ride.
                        popUpTo("homeRoute")
                    },
                ),
            )
        }

        is EndRideResponseError -> {
            // Retryable errors carry dialogKey as the callback, so pendingResult calls endRide
            // again when that dialog reports back.
            if (result.isRetryable && result.message != null) {
                viewModel.navigator.navigate(
                    dialogRoute(
                        DialogArgs(
                            result.message,
                            icon = DialogIcon.EmojiDialogIcon(emoji = "📡"),
                            callback = viewModel.dialogKey,
                        ),
                    ),
                )
            } else if (result.message != null) {
                // Non-retryable errors get a plain dialog with no icon or callback, so closing it
                // does not retry the ride.
                viewModel.navigator.navigate(dialogRoute(DialogArgs(result.message)))
            }
        }
    }
}
