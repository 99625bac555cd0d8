/*
 * Makes popUpTo inclusive; the privacy-policy navigation options pass it.
 */
package app.gallenex.ui

import androidx.navigation.PopUpToBuilder

object FlagSetter: Function1<PopUpToBuilder, Unit> {
    override fun invoke(
        flag: PopUpToBuilder,
    ) {
        flag.inclusive = true
    }
}
