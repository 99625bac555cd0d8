/*
 * Restart block for MarketingCheckbox. It stores the label, the checked state, the change
 * callback, the enabled and loading flags, and the call's change flags. When Compose invokes it
 * again, it redraws the checkbox with those same values and ignores the flags it is given.
 */
package profilescreen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import tormevan.app.ui.screens.profile.MarketingCheckbox

class ProfileToggleContent(
    private val label: String,
    private val checked: Boolean,
    private val onCheckedChange: (Boolean) -> Unit,
    private val enabled: Boolean,
    private val loading: Boolean,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, i: Int) {
        // Recomposes with the flags of the original call.
        MarketingCheckbox(
            label,
            checked,
            onCheckedChange,
            enabled,
            loading,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
