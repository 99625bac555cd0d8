/*
 * Draws a MapPinLabel with the stored resource id and text.
 */
package app.ride

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class TitleComposableLambda(
    private val resId: Int,
    private val changedBits: Int,
    private val text: String
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The caller's changed value is ignored, and only the stored bits with 0x1 set are
        // forwarded.
        val flags = updateChangedFlags(changedBits or 0x1)
        MapPinLabel(resId, flags, composer, text)
    }
}
