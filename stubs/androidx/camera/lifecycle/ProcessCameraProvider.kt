// Stands in for CameraX's camera-lifecycle (ProcessCameraProvider) and, through it, the device's
// camera, which this host hasn't got. The camera "sees" the image file that the system property
// camera.image names (PNG or JPEG, read anew for each frame): while the lifecycle it is bound to
// is started, each bound ImageAnalysis gets a frame of it every FRAME_INTERVAL_MS on the main
// looper (androidx.camera.core.StandInFrames). camera.lenses ("back,front" when unset) lists the
// lenses it has. camera-core's own classes (use cases, selectors, ImageProxy) stay real.
package androidx.camera.lifecycle

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.camera.core.Camera
import androidx.camera.core.CameraEffect
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraX
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.StandInCamera
import androidx.camera.core.StandInFrames
import androidx.camera.core.UseCase
import androidx.camera.core.impl.utils.futures.Futures
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture

class ProcessCameraProvider private constructor() {

    /** CameraX's runtime; the stand-in has none. */
    @JvmField
    var mCameraX: CameraX? = null

    private val handler = Handler(Looper.getMainLooper())
    private var binding: Binding? = null

    /** Whether the device has the lens [selector] asks for. */
    fun hasCamera(selector: CameraSelector): Boolean =
        (selector.lensFacing ?: CameraSelector.LENS_FACING_BACK) in lenses()

    fun unbindAll() {
        binding?.stop()
        binding = null
    }

    @Suppress("UNUSED_PARAMETER")
    fun setCameraOperatingMode(mode: Int) {}

    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase): Camera =
        bindToLifecycle(owner, selector, emptyList(), *useCases)

    @Suppress("UNUSED_PARAMETER")
    fun bindToLifecycle(
        owner: LifecycleOwner,
        selector: CameraSelector,
        effects: List<CameraEffect>,
        vararg useCases: UseCase,
    ): Camera {
        require(hasCamera(selector)) { "No camera matches the selector" }
        unbindAll()
        val camera = StandInCamera(selector)
        binding = Binding(owner, camera, useCases.toList()).also { it.start() }
        return camera
    }

    /** The use cases bound to [owner], fed frames while it is started. */
    private inner class Binding(val owner: LifecycleOwner, val camera: StandInCamera, val useCases: List<UseCase>) :
        LifecycleEventObserver, Runnable {

        fun start() {
            useCases.forEach { StandInFrames.bound(it, camera) }
            owner.lifecycle.addObserver(this)
        }

        fun stop() {
            owner.lifecycle.removeObserver(this)
            handler.removeCallbacks(this)
            useCases.forEach { StandInFrames.unbound(it) }
        }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_START -> handler.postDelayed(this, FRAME_INTERVAL_MS)
                Lifecycle.Event.ON_STOP -> handler.removeCallbacks(this)
                Lifecycle.Event.ON_DESTROY -> if (binding === this) unbindAll()
                else -> Unit
            }
        }

        override fun run() {
            val frame = StandInFrames.read(System.getProperty(IMAGE_PROPERTY))
            if (frame != null) {
                useCases.filterIsInstance<ImageAnalysis>().forEach { StandInFrames.feed(it, frame) }
            }
            handler.postDelayed(this, FRAME_INTERVAL_MS)
        }
    }

    companion object {
        /** The system property naming the image file the camera sees. */
        const val IMAGE_PROPERTY = "camera.image"

        /** The system property listing the lenses ("back", "front"), both when unset. */
        const val LENSES_PROPERTY = "camera.lenses"

        const val FRAME_INTERVAL_MS = 200L

        private val instance by lazy { ProcessCameraProvider() }

        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = Futures.immediateFuture(instance)

        private fun lenses(): Set<Int> =
            (System.getProperty(LENSES_PROPERTY) ?: "back,front").split(',').mapNotNull {
                when (it.trim()) {
                    "back" -> CameraSelector.LENS_FACING_BACK
                    "front" -> CameraSelector.LENS_FACING_FRONT
                    else -> null
                }
            }.toSet()
    }
}
