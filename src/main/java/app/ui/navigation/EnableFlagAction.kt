package app.ui.navigation

import p6.m0_2

object EnableFlagAction : (m0_2) -> Unit {

    /**
     * Only ever sets b to true; this action never clears it.
     */
    override fun invoke(enableFlag: m0_2) {
        enableFlag.b = true
    }
}
