// Part of the camera stand-in (androidx.camera.lifecycle.ProcessCameraProvider): the device's
// camera, which this host hasn't got. It lives in camera-core's package to hand frames to a real
// ImageAnalysis the way CameraX's own pipeline does.
package androidx.camera.core

import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.Image
import androidx.camera.core.impl.CameraConfig
import androidx.camera.core.impl.CameraConfigs
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import androidx.camera.core.impl.utils.futures.Futures
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.common.util.concurrent.ListenableFuture
import java.io.File
import java.nio.ByteBuffer
import javax.imageio.ImageIO

/** A bound camera: it has a flash unit, and its torch follows [enableTorch]. */
class StandInCamera(private val selector: CameraSelector) : Camera, CameraInfo, CameraControl {
    private val torch = MutableLiveData(TorchState.OFF)

    override fun getCameraControl(): CameraControl = this
    override fun getCameraInfo(): CameraInfo = this
    override fun getExtendedConfig(): CameraConfig = CameraConfigs.defaultConfig()

    override fun getSensorRotationDegrees(): Int = 0
    override fun getSensorRotationDegrees(relativeRotation: Int): Int = 0
    override fun hasFlashUnit(): Boolean = true
    override fun getTorchState(): LiveData<Int> = torch
    override fun getZoomState(): LiveData<ZoomState> = MutableLiveData()
    override fun getExposureState(): ExposureState = throw UnsupportedOperationException("No exposure control")
    override fun getCameraState(): LiveData<CameraState> = MutableLiveData(CameraState.create(CameraState.Type.OPEN))
    override fun getImplementationType(): String = "stand-in"
    override fun getCameraSelector(): CameraSelector = selector

    override fun enableTorch(torch: Boolean): ListenableFuture<Void> {
        this.torch.value = if (torch) TorchState.ON else TorchState.OFF
        return Futures.immediateFuture(null)
    }

    override fun startFocusAndMetering(action: FocusMeteringAction): ListenableFuture<FocusMeteringResult> =
        Futures.immediateFuture(FocusMeteringResult.emptyInstance())

    override fun cancelFocusAndMetering(): ListenableFuture<Void> = Futures.immediateFuture(null)
    override fun setZoomRatio(ratio: Float): ListenableFuture<Void> = Futures.immediateFuture(null)
    override fun setLinearZoom(linearZoom: Float): ListenableFuture<Void> = Futures.immediateFuture(null)
    override fun setExposureCompensationIndex(value: Int): ListenableFuture<Int> = Futures.immediateFuture(0)
}

/** The frames the camera sees: an image file read as a YUV_420_888 image (luminance, grey chroma). */
object StandInFrames {
    private val cameras = mutableMapOf<UseCase, StandInCamera>()

    /** The camera [useCase] is bound to, or null while it is not bound. */
    @JvmStatic
    fun cameraOf(useCase: UseCase): StandInCamera? = cameras[useCase]

    internal fun bound(useCase: UseCase, camera: StandInCamera) {
        cameras[useCase] = camera
        if (useCase is ImageAnalysis) {
            // CameraX makes the analysis pipeline (with the analyzer set on it) as a camera session
            // binds the use case; there is no session here, so the same pipeline is made without one.
            ImageAnalysis::class.java.getDeclaredMethod("recreateImageAnalysisAbstractAnalyzer")
                .apply { isAccessible = true }.invoke(useCase)
            useCase.mImageAnalysisAbstractAnalyzer.attach()
        }
    }

    internal fun unbound(useCase: UseCase) {
        cameras.remove(useCase)
        if (useCase is ImageAnalysis) useCase.mImageAnalysisAbstractAnalyzer?.detach()
    }

    /** Hands [frame] to the analyzer set on [analysis], if any, on the analyzer's executor. */
    internal fun feed(analysis: ImageAnalysis, frame: ImageProxy) {
        analysis.mImageAnalysisAbstractAnalyzer?.analyzeImage(frame)
    }

    /** The image file at [path] as a frame, or null when there is none. */
    @JvmStatic
    fun read(path: String?): ImageProxy? {
        val image = path?.let { File(it) }?.takeIf { it.isFile }?.let { ImageIO.read(it) } ?: return null
        val width = image.width
        val height = image.height
        val luma = ByteArray(width * height)
        for (y in 0 until height) for (x in 0 until width) {
            val rgb = image.getRGB(x, y)
            val r = rgb shr 16 and 0xff
            val g = rgb shr 8 and 0xff
            val b = rgb and 0xff
            luma[y * width + x] = ((299 * r + 587 * g + 114 * b) / 1000).toByte()
        }
        val chroma = ByteArray(((width + 1) / 2) * ((height + 1) / 2)) { 128.toByte() }
        return Frame(width, height, listOf(Plane(luma, width, 1), Plane(chroma, (width + 1) / 2, 1), Plane(chroma.copyOf(), (width + 1) / 2, 1)))
    }

    private class Plane(private val bytes: ByteArray, private val rowStride: Int, private val pixelStride: Int) :
        ImageProxy.PlaneProxy {
        override fun getRowStride() = rowStride
        override fun getPixelStride() = pixelStride
        override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
    }

    private class Frame(private val width: Int, private val height: Int, private val planes: List<Plane>) : ImageProxy {
        private var crop = Rect(0, 0, width, height)
        private val info = object : ImageInfo {
            private val timestamp = System.nanoTime()
            override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
            override fun getTimestamp(): Long = timestamp
            override fun getRotationDegrees(): Int = 0
            override fun populateExifData(exifBuilder: ExifData.Builder) {}
        }

        override fun close() {}
        override fun getCropRect(): Rect = crop
        override fun setCropRect(rect: Rect?) {
            crop = rect ?: Rect(0, 0, width, height)
        }
        override fun getFormat(): Int = ImageFormat.YUV_420_888
        override fun getHeight(): Int = height
        override fun getWidth(): Int = width
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = planes.toTypedArray()
        override fun getImageInfo(): ImageInfo = info
        override fun getImage(): Image? = null
    }
}
