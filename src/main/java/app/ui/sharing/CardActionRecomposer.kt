/*
 * Restart callback that re-invokes CardAction with the stored onDismiss. It sets bit 0 of the
 * stored flags through updateChangedFlags and ignores the changed argument it receives.
 */
package app.ui.sharing

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class CardActionRecomposer(
    private val onDismiss: () -> Unit,
    private val changedFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        CardAction(
            onDismiss = onDismiss,
            composer = composer,
            changed = updateChangedFlags(changedFlags or 1)
        )
    }
}
