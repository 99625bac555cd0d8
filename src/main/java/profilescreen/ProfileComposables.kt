package profilescreen

import androidx.compose.runtime.Composer
import k1.k_2
import p6.i_2
import q2.a_2
import tormevan.app.ui.screens.profile.ProfileScreen

object ProfileComposables {
    /**
     * Default mask 1 marks the first argument, null here, as defaulted; flags 0 report no known
     * changes.
     */
    val profileScreenLambda = a_2(721881163, { _: k_2, _: i_2, composer: Composer, _: Int ->
        // No modifier given, so the default one is used.
        ProfileScreen(null, composer, 0, 1)
    }, false)
}
