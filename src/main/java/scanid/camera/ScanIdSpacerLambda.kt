/*
 * Repeats a ScanIdSpacer call with the stored width and height whenever invoked with a composer.
 */
package scanid.camera

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Recomposes the spacer with the captured arguments.
 */
class ScanIdSpacerLambda(
    private val width: Int,
    private val height: Int,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, nebula: Int) {
        // Width and height go first, then the changed flags with bit 0 set, and the composer last.
        tormevan.app.ui.screens.scanid.ScanIdSpacer(width,
            height, updateChangedFlags(changed or 1), composer
        )
    }
}
