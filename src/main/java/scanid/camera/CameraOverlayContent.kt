/*
 * Box-scoped composable content that either skips its whole group or calls ScanIdCaptureButton
 * with the stored click handler and a changed value of 0.
 */
package scanid.camera

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer

/**
 * Shows the capture button inside a box.
 */
class CameraOverlayContent(
    private val onClick: () -> Unit,
) : Function3<BoxScope, Composer, Int, Unit> {
    override fun invoke(row: BoxScope, sub: Composer, tail: Int) {
        // Skips only when the masked tail bits report no change and the composer also allows
        // skipping; otherwise the button is emitted.
        if (tail.and(0x00000051) == 16 && sub.skipping) {
            sub.skipToGroupEnd()
            return
        } else {
            tormevan.app.ui.screens.scanid.ScanIdCaptureButton(onClick, sub, 0)
        }
    }
}
