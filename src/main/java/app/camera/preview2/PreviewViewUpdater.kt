/*
 * Runs each time the preview view is updated. It acts only when isFrontCamera differs from the
 * current value of lensState. It then registers a CameraBinder to run once the camera provider
 * future completes. The binder receives every callback, the state holders and this view, and runs
 * on the main-thread executor.
 */
package app.camera.preview2

import android.content.Context
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.camera.core.Camera
import androidx.camera.core.UseCase
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

class PreviewViewUpdater(
    private val isFrontCamera: Boolean,
    private val lensState: MutableState<Boolean>,
    private val context: Context,
    private val cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
    private val onCameraBound: (Boolean) -> Unit,
    private val onRetry: () -> Unit,
    private val lifecycleOwner: LifecycleOwner,
    private val executorProvider: (Executor) -> UseCase,
    private val onFlashChanged: (Boolean) -> Unit,
    private val lensStateFlow: MutableState<Camera?>
) : (PreviewView) -> Unit{
    override operator fun invoke(previewView: PreviewView) {
        // Skips rebinding when lensState already matches the requested lens, so repeated updates
        // do nothing.
        if (isFrontCamera != lensState.value) {
            val mainExecutor = ContextCompat.getMainExecutor(context)

            // If the future has already completed, the listener still runs on the given executor.
            // That same executor is also handed to CameraBinder.
            cameraProviderFuture.addListener(
                CameraBinder(
                    cameraProviderFuture,
                    onCameraBound,
                    isFrontCamera,
                    onRetry,
                    lifecycleOwner,
                    executorProvider,
                    mainExecutor,
                    onFlashChanged,
                    lensStateFlow,
                    lensState,
                    previewView
                ),
            mainExecutor
            )
        }
    }
}
