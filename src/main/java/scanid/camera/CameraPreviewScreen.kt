/*
 * Holds every argument of an earlier CameraPreview call and, when invoked with a composer, repeats
 * that call with the same values. The content slot, the flash and torch flags, the photo flow and
 * the three callbacks are passed on unchanged, in the order CameraPreview takes them, so this
 * object owns no state of its own.
 */
package scanid.camera

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import java.io.File
import kotlinx.coroutines.flow.Flow

/**
 * Recomposes the camera preview with the captured arguments.
 */
class CameraPreviewScreen(
    private val content: ColumnScope.(
        flashEnabled: Boolean,
        torchEnabled: Boolean,
        value: Any?,
        composer: Composer,
        changed: Int
    ) -> Unit,
    private val flashAvailable: Boolean,
    private val torchEnabled: Boolean,
    private val photoFlow: Flow<File>,
    private val onSuccess: (String) -> Unit,
    private val onError: (Exception) -> Unit,
    private val onSubmit: () -> Unit,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The incoming flag is not read; the stored changed value gets its lowest bit set by changed
     * or 1, so 4 becomes 5 and 5 stays 5, before updateChangedFlags.
     */
    override fun invoke(composer: Composer, flag: Int) {
        tormevan.app.ui.screens.scanid.CameraPreview(
            content,
            flashAvailable,
            torchEnabled,
            photoFlow,
            onSuccess,
            onError,
            onSubmit,
            composer,
            updateChangedFlags(changed or 1)
        )
    }


}
