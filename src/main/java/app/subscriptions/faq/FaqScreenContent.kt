package app.subscriptions.faq

import androidx.compose.runtime.Composer
import k1.k_2
import p6.i_2
import tormevan.app.ui.screens.subscriptions.faq.FaqScreen

object FaqScreenContent : Function4<k_2, i_2, Composer, Int, Unit> {
    override fun invoke(
        p1: k_2,
        p2: i_2,
        p3: Composer,
        p4: Int,
    ) {
        // p1, p2 and the incoming flags are ignored; FaqScreen always gets these fixed arguments.
        FaqScreen(null, p3, 0, 1)
    }
}
