/*
 * Turns each File from a flow into one photo request: emit asks ImageCapture to take a picture,
 * with an ImageSaveCallback built from that file and both callbacks, run on the context's main
 * executor.
 */
package scanid.camera

import androidx.core.content.ContextCompat
import app.camera.ImageSaveCallback

class CameraPreviewCollector(
    private val imageCapture: androidx.camera.core.ImageCapture,
    private val context: android.content.Context,
    private val onSuccess: (String) -> kotlin.Unit,
    private val onError: (Exception) -> kotlin.Unit
) : kotlinx.coroutines.flow.FlowCollector<java.io.File> {
    /**
     * takePicture only starts the capture, so emit returns before the image is saved; the outcome
     * comes later through the callback, not from this call.
     */
    override suspend fun emit(value: java.io.File) {
        imageCapture.takePicture(
            ContextCompat.getMainExecutor(context), ImageSaveCallback
                (
                value, onSuccess, onError
            )
        )
    }

}
