/*
 * Renders the location sheet and drives the path from permission to location settings.
 * BelmeTraScreen reads strings, permission status and the waiting flag from the view model. It
 * registers an intent-sender launcher whose OK result marks the settings resolution accepted, and
 * a permission state whose grant starts a settings check. LocationAlertContent only renders: it
 * picks title, description and button text from plain flags. Unless waiting, it shows a button
 * that runs LocationCheckAction; while waiting it shows a loading indicator instead.
 */
package belmetra

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import components.LoadingIndicator
import components.PrimaryButton
import components.SheetContainer
import localization.ZoneInfoStrings
import permissionrequest.rememberPermissionState
import permissions.MutablePermissionState
import tormevan.app.ui.screens.belmetra.BelmeTraViewModel
import theme.AppColors

@Composable
fun BelmeTraScreen(viewModel: BelmeTraViewModel = hiltViewModel()) {
    // This scope, passed to every checkSettings call here, lives only as long as this composition.
    val coroutineScope = rememberCoroutineScope()
    val strings by viewModel.stringsProvider.observeStrings().collectAsStateWithLifecycle()
    // Only RESULT_OK sets resolutionAccepted; a cancelled or failed resolution leaves it
    // unchanged.
    val resultLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.locationSettings.resolutionAccepted.value = true
            }
        }
    // The view model's never-ask-again setter and resetter go to the permission state; a granted
    // result starts the settings check at once, with no further tap.
    val permissionState =
        rememberPermissionState(
            "android.permission.ACCESS_FINE_LOCATION",
            viewModel::setNeverAskAgainLocationPermission,
            viewModel::resetNeverAskAgainLocationPermission,
        ) { isGranted ->
            if (isGranted) {
                viewModel.locationSettings.checkSettings(LocationResolutionLambda(resultLauncher), coroutineScope)
            }
        }
    val permissionStatus = viewModel.permissionStatus.collectAsStateWithLifecycle()
    val waitingForLocation = viewModel.locationSettings.waitingForLocation.collectAsStateWithLifecycle()
    SheetContainer(NoOpLambda.instance) {
        // This cast throws ClassCastException if rememberPermissionState returns some other
        // PermissionState type.
        val mutablePermissionState = permissionState as MutablePermissionState
        // waitingForLocation is (w ?: !granted) && granted, so it is always false while the
        // permission is denied. Once granted it equals w, and null w gives (null ?: false) && true
        // = false. A null permission status counts as having a settings action.
        LocationAlertContent(
            strings = strings,
            description = viewModel.args.descriptionKey,
            waitingForLocation =
                (waitingForLocation.value ?: !mutablePermissionState.isGranted()) &&
                    mutablePermissionState.isGranted(),
            permissionGranted = mutablePermissionState.isGranted(),
            hasSettingsAction = permissionStatus.value?.neverAskAgain ?: true,
            onConfirm =
                LocationCheckAction(
                    mutablePermissionState,
                    viewModel,
                    coroutineScope,
                    permissionStatus,
                    resultLauncher,
                ),
        )
    }
}

@Composable
fun LocationAlertContent(
    strings: ZoneInfoStrings,
    description: String,
    waitingForLocation: Boolean,
    permissionGranted: Boolean,
    hasSettingsAction: Boolean,
    onConfirm: () -> Unit,
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = "\uD83D\uDCE1",
            modifier = Modifier.padding(start = 24.dp, top = 40.dp, end = 24.dp),
            fontSize = 40.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 40.sp,
            style = MaterialTheme.typography.headlineMedium,
        )
        // Keyed on the flag and the strings, so the lookup reruns only when one of them changes.
        val title =
            remember(waitingForLocation, strings) {
                if (waitingForLocation) {
                    strings.get("alert.waiting.for.location.title")
                } else {
                    strings.get("alert.location.title")
                }
            }
        Text(
            text = title,
            modifier = Modifier.padding(start = 24.dp, top = 40.dp, end = 24.dp),
            color = AppColors.Primary,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineMedium,
        )
        // description is a string key rather than display text; it is looked up only when the
        // waiting text is not shown.
        val descriptionText =
            remember(strings, waitingForLocation, description) {
                if (waitingForLocation) {
                    strings.get("alert.waiting.for.location.description")
                } else {
                    strings.get(description)
                }
            }
        Text(
            text = descriptionText,
            modifier = Modifier.padding(start = 24.dp, top = 16.dp, end = 24.dp),
            color = AppColors.Secondary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineMedium,
        )
        // While waiting there is no button, so no action can start until the waiting flag clears.
        if (!waitingForLocation) {
            val okText =
                remember(permissionGranted, strings, hasSettingsAction) {
                    // Only the pair granted=false with hasSettingsAction=true gives
                    // "action_settings"; every other pair gives "alert.ok".
                    if (permissionGranted || !hasSettingsAction) {
                        strings.get("alert.ok")
                    } else {
                        strings.get("action_settings")
                    }
                }
            // The wrapper is reused only while onConfirm stays equal; a new onConfirm instance
            // creates a new wrapper.
            val onClick = remember(onConfirm) { WrappedCallbackAction(onConfirm) }
            PrimaryButton(
                onClick = onClick,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 36.dp, end = 24.dp, bottom = 24.dp),
                text = okText,
            )
        } else {
            LoadingIndicator(Modifier.padding(24.dp), AppColors.Primary)
        }
    }
}
