/*
 * A suspend block run in a coroutine scope: it collects photoFlow with a CameraPreviewCollector,
 * so each emitted file leads to exactly one takePicture call on the shared ImageCapture.
 */
package scanid.camera

/**
 * Takes a picture for every file emitted by [photoFlow].
 */
class CameraPreviewEffect(
    private val photoFlow: kotlinx.coroutines.flow.Flow<java.io.File>,
    private val imageCapture: androidx.camera.core.ImageCapture,
    private val context: android.content.Context,
    private val onSuccess: (String) -> kotlin.Unit,
    private val onError: (Exception) -> kotlin.Unit
) : suspend (kotlinx.coroutines.CoroutineScope) -> kotlin.Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // collect suspends while the flow is active, so this block ends only when photoFlow
        // completes or the coroutine is cancelled; files are handled one at a time, in emission
        // order.
        photoFlow.collect(
            CameraPreviewCollector(
                imageCapture,
                context, onSuccess, onError
            )
        )
    }

}
