package scanid.camera

import androidx.camera.core.ImageCapture
import java.util.concurrent.Executor

/**
 * Returns the same [ImageCapture] for any executor.
 */
class ImageCaptureProvider(
    private val imageCapture: ImageCapture
) : Function1<Executor, ImageCapture> {
    /**
     * The executor is ignored, and every call returns the instance given at construction.
     */
    override fun invoke(execute: Executor): ImageCapture = imageCapture

}
