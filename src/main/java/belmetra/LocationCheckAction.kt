package belmetra

import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import locationstatus.LocationStatusValue
import navigation.NavigationCommand
import permissions.MutablePermissionState
import tormevan.app.ui.screens.belmetra.BelmeTraViewModel

/**
 * Checks the location settings once the permission is granted; otherwise opens the app settings
 * when the permission may not be asked again, or requests it.
 */
class LocationCheckAction(
    private val locationProvider: MutablePermissionState,
    private val viewModel: BelmeTraViewModel,
    private val scope: CoroutineScope,
    private val locationState: State<LocationStatusValue?>,
    private val permissionLauncher: androidx.activity.result.ActivityResultLauncher<IntentSenderRequest>,
) : () -> Unit {
    /**
     * If the permission is granted, only the location settings remain to check, and any resolution
     * is launched with permissionLauncher.
     */
    override operator fun invoke() {
        if (locationProvider.isGranted()) {
            viewModel.locationSettings.checkSettings(LocationSettingsResolutionLambda(permissionLauncher), scope)
        } else {
            // A null status is treated as askable, so the permission is requested rather than
            // opening settings.
            if (locationState.value?.neverAskAgain == true) {
                // The system will not show the dialog again, so the app details settings open
                // instead.
                viewModel.navigator.navigate(NavigationCommand.OpenIntent(AppSettingsIntentLambda.instance))
            } else {
                locationProvider.launchPermissionRequest()
            }
        }
    }
}
