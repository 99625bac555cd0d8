package app.ui.sharing

import androidx.compose.runtime.Composer

class CardActionRecomposer(
    private val onDismiss: () -> Unit,
    private val changedFlags: Int
) : (Composer, Int) -> Unit {
    /**
     * Replays CardAction with the low bit set on changedFlags; the incoming changed value is
     * ignored.
     */
    override fun invoke(composer: Composer, changed: Int) {
        CardAction(
            onDismiss = onDismiss,
            composer = composer,
            changed = i2.c2_2.m(changedFlags or 1)
        )
    }
}
