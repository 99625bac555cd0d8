/*
 * Repeats a ScanIdFlashButton call with its stored click handler and enabled flag whenever invoked
 * with a composer.
 */
package scanid.camera

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Recomposes the flash button with the captured arguments.
 */
class FlashToggleLambda(
    private val changed: Int,
    private val onClick: () -> Unit,
    private val enabled: Boolean,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, nebula: Int) {
        // Changed flags come first here; the stored value gets bit 0 set, so 2 becomes 3, before
        // updateChangedFlags.
        tormevan.app.ui.screens.scanid.ScanIdFlashButton(
            updateChangedFlags(changed or 1), composer,
            onClick,
            enabled
        )
    }
}
