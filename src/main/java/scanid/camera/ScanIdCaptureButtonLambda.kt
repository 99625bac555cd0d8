/*
 * Repeats a ScanIdCaptureButton call with the stored click handler whenever invoked with a
 * composer.
 */
package scanid.camera

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Recomposes the capture button with the captured arguments.
 */
class ScanIdCaptureButtonLambda(
    private val onClick: () -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, nebula: Int) {
        // The stored changed value gets bit 0 set, so 6 becomes 7, before updateChangedFlags.
        tormevan.app.ui.screens.scanid.ScanIdCaptureButton(
            onClick, composer,
            updateChangedFlags(changed or 1)
        )
    }
}
