/*
 * Shows a result card whose texts are looked up by key in the view model's strings. The button and
 * a dismissal both make the same navigation call.
 */
package tormevan.camera.ui.nocamera

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.ResultCard

/** The device has no camera: closing the notice closes the camera screen below it too. */
@Composable
fun NoCameraFoundScreen(model: NoCameraFoundViewModel = hiltViewModel()) {
    // Collected only while the lifecycle is at least started, and the texts recompose whenever the
    // strings change.
    val strings by model.cameraState.strings().collectAsStateWithLifecycle()
    ResultCard(
        icon = "\uD83D\uDCF7",
        title = strings["alert.camera.not.found.title"],
        description = strings["alert.camera.not.found.description"],
        buttonText = strings["alert.ok"],
        onButtonClick = model::navigateToNoCameraFound,
        onDismissRequest = model::navigateToNoCameraFound,
    )
}
