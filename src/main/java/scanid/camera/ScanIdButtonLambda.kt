/*
 * Repeats a ScanIdActionIcon call with the stored click handler whenever invoked with a composer.
 */
package scanid.camera

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Recomposes the action icon with the captured arguments.
 */
class ScanIdButtonLambda(
    private val onClick: () -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, nebula: Int) {
        // The stored changed value gets bit 0 set, so 0 becomes 1, before updateChangedFlags.
        tormevan.app.ui.screens.scanid.ScanIdActionIcon(
            onClick, composer,
            updateChangedFlags(changed or 1)
        )

    }
}
