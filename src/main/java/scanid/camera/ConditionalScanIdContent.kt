/*
 * Box-scoped content for the flash button: it skips the group when it can, and otherwise emits
 * ScanIdFlashButton only while visible is true.
 */
package scanid.camera

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer

/**
 * Shows the flash button inside a box when [visible] is set.
 */
class ConditionalScanIdContent(
    private val visible: Boolean,
    private val onFlashToggle: () -> Unit,
    private val flashAvailable: Boolean,
) : Function3<BoxScope, Composer, Int, Unit> {
    override fun invoke(row: BoxScope, sub: Composer, tail: Int) {
        // The skip test depends only on tail and the composer, not on visible.
        if (tail.and(0x00000051) == 16 && sub.skipping) {
            sub.skipToGroupEnd()
            return
        } else if (visible) {
            // Arguments follow ScanIdFlashButton's order: changed value 0, composer, toggle
            // handler, flashAvailable; with visible false the group stays empty.
            tormevan.app.ui.screens.scanid.ScanIdFlashButton(0, sub, onFlashToggle, flashAvailable)
        }
    }
}
