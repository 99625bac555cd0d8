/*
 * Restart block for EmailField. It keeps the title, tag, click callback and enabled state of one
 * call, and when invoked it redraws EmailField with them. The composer and flags go last.
 */
package profilescreen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import tormevan.app.ui.screens.profile.EmailField

class ProfileSectionContent(
    private val title: String,
    private val tag: String,
    private val onClick: (String) -> Unit,
    private val enabled: Boolean,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, i: Int) {
        // Recomposes with the flags of the original call.
        EmailField(title, tag, onClick, enabled, composer, updateChangedFlags(changed or 1))
    }
}
