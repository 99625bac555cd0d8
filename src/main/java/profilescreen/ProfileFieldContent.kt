/*
 * Restart block for NameField. It stores the flags and arguments of one call, and when Compose
 * invokes it again it redraws NameField with them. It ignores the flags it is given.
 */
package profilescreen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import tormevan.app.ui.screens.profile.NameField

class ProfileFieldContent(
    private val changed: Int,
    private val title: String,
    private val tag: String,
    private val onValueChange: (String) -> Unit,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, i: Int) {
        // Recomposes with the flags of the original call.
        NameField(updateChangedFlags(changed or 1), composer, title, tag, onValueChange)
    }
}
