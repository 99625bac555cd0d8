/*
 * Repeats a ScanIdImageSection call with the sixteen values it stored, followed by the composer
 * and two changed words. The column scope, optional photo file, size limits, flash and torch
 * flags, texts, five callbacks and the loading flag are passed on in constructor order, so any
 * change to the section's parameter list has to be mirrored here.
 */
package scanid.camera

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import java.io.File

/**
 * Recomposes the image section with the captured arguments.
 */
class ScanIdScreenLambda(
    private val scope: ColumnScope,
    private val photoFile: File?,
    private val maxWidth: Int,
    private val maxHeight: Int,
    private val flashEnabled: Boolean,
    private val torchOn: Boolean,
    private val title: String,
    private val onBack: () -> Unit,
    private val showFlash: Boolean,
    private val subtitle: String,
    private val hint: String,
    private val onCapture: () -> Unit,
    private val onFlashToggle: () -> Unit,
    private val onGalleryClick: () -> Unit,
    private val onClose: () -> Unit,
    private val loading: Boolean,
    private val changed: Int,
    private val changed1: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // Only the first changed word gets bit 0 set (changed or 1, so 8 becomes 9); changed1 goes
        // to updateChangedFlags without that bit. photoFile may be null and is passed as is.
        tormevan.app.ui.screens.scanid.ScanIdImageSection(
            scope, photoFile, maxWidth, maxHeight,
            flashEnabled, torchOn, title, onBack, showFlash,
            subtitle, hint, onCapture, onFlashToggle,
            onGalleryClick, onClose, loading, composer,
            updateChangedFlags(changed or 1), updateChangedFlags(changed1)
        )
    }

}
