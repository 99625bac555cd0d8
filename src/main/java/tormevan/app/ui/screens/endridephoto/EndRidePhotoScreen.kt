/*
 * Runs the end-of-ride photo steps over a live camera preview, showing the photo taken at the
 * current step and offering retake, next or done. The view model's uiState drives the step, image,
 * flash and loading flags, and its args supply the vehicle id and one text entry per step. A
 * capture tap names a file for the step and passes it to onTakePictureClick. CameraPreviewEffect
 * is given the view model's captureRequests, the shared ImageCapture and the saved and error
 * callbacks. Steps are counted from 1, and the last step is the one equal to the number of text
 * entries.
 */
package tormevan.app.ui.screens.endridephoto

import androidx.camera.core.ImageCapture
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import app.camera.preview2.CameraPreview
import scanid.camera.CameraPreviewEffect
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import components.ProgressIndicator
import java.io.File
import tormevan.app.ui.screens.scanid.ScanIdHeader
import tormevan.app.ui.screens.scanid.ScanIdImageSection
import uikit.SystemBarsColor

/**
 * The photos the vehicle asks for at the end of a ride, one a step (the step's title and subtitle
 * from [EndRidePhotoArgs.endRidePhotoTexts]), each retaken at will; with the last one the ride ends
 * where the rider stands.
 */
@Composable
fun EndRidePhotoScreen(model: EndRidePhotoViewModel = hiltViewModel()) {
    val state by model.uiState().collectAsStateWithLifecycle()
    val strings by model.localizationRepository.strings.collectAsStateWithLifecycle()
    val texts = model.args.endRidePhotoTexts
    // currentStep counts from 1, so with three entries step 1 reads index 0 and step 3 reads index
    // 2. A step outside the list gives an empty entry, and the header then gets an empty title and
    // subtitle.
    val step = texts.getOrNull(state.currentStep - 1).orEmpty()
    val dir = File(LocalContext.current.filesDir, "end_ride_photos")
    Surface(Modifier.fillMaxSize(), color = Color.Black) {
        Column {
            ScanIdHeader(step.getOrNull(0).orEmpty(), step.getOrNull(1).orEmpty(), model::onBackButtonClick)
            Box(Modifier.padding(top = 18.dp)) {
                // Remembered so the preview lambda and the effect below share one ImageCapture
                // across recompositions.
                val capture = remember { ImageCapture.Builder().build() }
                CameraPreview(
                    {
                        ScanIdImageSection(
                            image = state.image, current = state.currentStep, count = texts.size, flashOn = state.isFlashOn,
                            canSwitchCamera = false, retakeText = strings["signup.scanid.image.capture"],
                            onRetakeButtonClick = model::onRetakeClick, isLastStep = state.currentStep == texts.size,
                            doneText = strings["end.ride.button"], nextText = strings["tutorial.next"],
                            onNextClick = model::onNextClick, onFlashButtonClick = model::onFlashClick,
                            onCapture = {
                                if (!state.takePictureButtonLoading) {
                                    dir.mkdirs()
                                    // The guard above drops taps while a capture is loading. The
                                    // path is built from the vehicle id and the step: vehicle 42
                                    // at step 2 gives 42_2.jpg, so a retake at the same step
                                    // reuses that path.
                                    model.onTakePictureClick(File(dir, "${model.args.vehicleId}_${state.currentStep}.jpg"))
                                }
                            },
                            onSwitchCameraClick = {}, switchCameraEnabled = false,
                        )
                    },
                    { capture }, false, state.isFlashOn && state.image == null, model::onBackButtonClick, true,
                )
                val context = LocalContext.current
                LaunchedEffect(Unit) {
                    CameraPreviewEffect(model.captureRequests, capture, context, model::onImageSaved, model::onTakePictureError)(this)
                }
            }
        }
    }
    SystemBarsColor(Color.Transparent, false)
    // Drawn after the Surface, so the indicator sits over the camera while the done action loads.
    if (state.doneButtonLoading) ProgressIndicator()
}
