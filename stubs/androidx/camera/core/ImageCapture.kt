// Part of the camera stand-in (androidx.camera.lifecycle.ProcessCameraProvider): CameraX's
// ImageCapture, whose real pipeline needs the device's camera. A picture taken while bound to the
// stand-in camera is the image file that the system property camera.image names.
package androidx.camera.core

import android.net.Uri
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.ImageCaptureConfig
import androidx.camera.core.impl.OptionsBundle
import androidx.camera.core.impl.UseCaseConfig
import androidx.camera.core.impl.UseCaseConfigFactory
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import java.io.File
import java.io.IOException
import java.util.concurrent.Executor

class ImageCapture private constructor() : UseCase(ImageCaptureConfig(OptionsBundle.emptyBundle())) {

    class Builder {
        @Suppress("UNUSED_PARAMETER")
        fun setResolutionSelector(resolutionSelector: ResolutionSelector): Builder = this

        fun build(): ImageCapture = ImageCapture()
    }

    /** Where a picture is written. */
    class OutputFileOptions private constructor(val file: File) {
        class Builder(private val file: File) {
            fun build(): OutputFileOptions = OutputFileOptions(file)
        }
    }

    class OutputFileResults(private val savedUri: Uri?) {
        fun getSavedUri(): Uri? = savedUri
    }

    interface OnImageSavedCallback {
        fun onImageSaved(outputFileResults: OutputFileResults)
        fun onError(exception: ImageCaptureException)
    }

    abstract class OnImageCapturedCallback {
        open fun onCaptureSuccess(image: ImageProxy) {}
        open fun onError(exception: ImageCaptureException) {}
    }

    /** Writes the camera's picture to [outputFileOptions]' file, then tells [callback] on [executor]. */
    fun takePicture(outputFileOptions: OutputFileOptions, executor: Executor, callback: OnImageSavedCallback) {
        val outcome = try {
            val file = outputFileOptions.file
            picture().copyTo(file, overwrite = true)
            Result.success(OutputFileResults(Uri.fromFile(file)))
        } catch (e: ImageCaptureException) {
            Result.failure(e)
        } catch (e: IOException) {
            Result.failure(ImageCaptureException(ERROR_FILE_IO, "Cannot save the picture", e))
        }
        executor.execute {
            outcome.fold(callback::onImageSaved) { callback.onError(it as ImageCaptureException) }
        }
    }

    /** Hands the camera's picture to [callback] on [executor] as an image in memory. */
    fun takePicture(executor: Executor, callback: OnImageCapturedCallback) {
        val outcome = runCatching { StandInFrames.read(picture().path)!! }
        executor.execute {
            outcome.fold(callback::onCaptureSuccess) {
                callback.onError(it as? ImageCaptureException ?: ImageCaptureException(ERROR_CAPTURE_FAILED, "Cannot read the picture", it))
            }
        }
    }

    /** The file the camera sees, while this is bound to it. */
    private fun picture(): File {
        if (StandInFrames.cameraOf(this) == null) {
            throw ImageCaptureException(ERROR_INVALID_CAMERA, "Not bound to a valid Camera", null)
        }
        return System.getProperty(ProcessCameraProvider.IMAGE_PROPERTY)?.let(::File)?.takeIf { it.isFile }
            ?: throw ImageCaptureException(ERROR_CAPTURE_FAILED, "The camera sees no image", null)
    }

    override fun getDefaultConfig(applyDefaultConfig: Boolean, factory: UseCaseConfigFactory): UseCaseConfig<*>? = null

    override fun getUseCaseConfigBuilder(config: Config): UseCaseConfig.Builder<*, *, *> =
        throw UnsupportedOperationException("The stand-in's ImageCapture is made with its Builder")

    companion object {
        const val ERROR_FILE_IO = 1
        const val ERROR_CAPTURE_FAILED = 2
        const val ERROR_INVALID_CAMERA = 4
    }
}
