/*
 * Repeats a ScanIdHeader call with the stored title, subtitle and click handler.
 */
package scanid.camera

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Recomposes the header with the captured arguments.
 */
class ScanIdInfoLambda(
    private val changed: Int,
    private val title: String,
    private val subtitle: String,
    private val onClick: () -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, nebula: Int) {
        // Argument order differs from the fields: changed flags first with bit 0 set, then
        // composer, title, subtitle, onClick.
        tormevan.app.ui.screens.scanid.ScanIdHeader(
            updateChangedFlags(changed or 1), composer, title, subtitle, onClick
        )
    }
}
