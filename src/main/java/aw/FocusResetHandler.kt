package aw

import androidx.compose.ui.focus.FocusManager
import y1.u0_2

class FocusResetHandler(
    private val manager: FocusManager
) : Function1<u0_2, Unit> {
    /**
     * The argument is ignored; without force, a focus holder that refuses release keeps focus.
     */
    override fun invoke(state: u0_2) {
        manager.clearFocus(force = false)
    }
}
