package app.ui.sharing

import androidx.compose.runtime.Composer
import app.ui.sharing.CancelIconHolder.CancelIconComposable
import b2.h3_2

object CancelIconHolder {
    val cancelIcon = q2.a_2(
        1189201998,
        CancelIconComposable,
        false
    )

    object CancelIconComposable : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, changed: Int) {
            // When the changed bits masked with 0xB equal 2 and composer.t() is true, only
            // composer.y() runs and no icon is drawn.
            if (changed and 0x0000000B == 2 && composer.t()) {
                composer.y()
                return
            }

            val painter = t3.d_2.a(
                goon.app.R.drawable.ic_cancel,
                composer
            )

            // The tint is the fixed ez.b_2.t, not a color read from the composer.
            h3_2.a(
                painter,
                null,
                null,
                ez.b_2.t,
                composer,
                56,
                4
            )
        }
    }
}
