/*
 * Shows a camera-access warning card built from localized strings and the current permission
 * state, both read from the injected view model. The confirm label and the value given to onResult
 * both come from the same permission flag.
 */
package app.camera.permission

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.ResultCard
import app.ui.strings.getString
import tormevan.camera.ui.permission.CameraPermissionRationaleViewModel

@Composable
fun CameraPermissionRationale(
    onDismiss: () -> Unit,
    onResult: (Boolean) -> Unit,
    model: CameraPermissionRationaleViewModel = hiltViewModel(),
) {
    // collectAsState turns the strings flow into state, so every new emission recomposes the card
    // with fresh text.
    val strings by model.permissionSource.strings().collectAsState()
    val title = strings.getString("alert.camera.access.title")
    val description = strings.getString("alert.camera.access.description")
    val cancel = strings.getString("prompt_cancel")
    val settingsOption = strings.getString("action_settings")
    val ok = strings.getString("alert.ok")
    // Reading this delegated state inside the onConfirm lambda gives the value current at click
    // time, not the value at composition.
    val permission by model.permissionState.collectAsState()
    // When permission is true the button shows the settings label, otherwise OK; onResult receives
    // that same flag so the caller can act on it.
    val confirmText = if (permission) settingsOption else ok
    ResultCard(
        icon = "\u26a0\ufe0f",
        title = title,
        description = description,
        cancelText = cancel,
        onDismiss = onDismiss,
        confirmText = confirmText,
        onConfirm = { onResult(permission) },
    )
}
