/*
 * Box-scoped content that emits ScanIdActionIcon with onClick and a changed value of 0 when
 * visible, and otherwise leaves its group empty.
 */
package scanid.camera

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer

/**
 * Shows the action icon inside a box when [visible] is set.
 */
class OptionalCameraOverlay(
    private val onClick: () -> Unit,
    private val visible: Boolean,
) : Function3<BoxScope, Composer, Int, Unit> {
    override fun invoke(main: BoxScope, sub: Composer, tail: Int) {
        // The skip path is taken only when the tail bits report no change and the composer allows
        // skipping, whatever visible holds.
        if (tail.and(0x00000051) == 16 && sub.skipping) {
            sub.skipToGroupEnd()
            return
        } else if (visible) {
            tormevan.app.ui.screens.scanid.ScanIdActionIcon(onClick, sub, 0)
        }
    }
}
