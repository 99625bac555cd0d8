/*
 * Makes popUpTo inclusive, so the target destination is popped too.
 */
package app.gallenex.ui

import androidx.navigation.PopUpToBuilder

object ActiveFlagSetter: Function1<PopUpToBuilder, Unit>{
    override fun invoke(
        p1: PopUpToBuilder,
    ) {
        p1.inclusive = true
    }
}
