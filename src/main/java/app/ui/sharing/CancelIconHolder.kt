/*
 * Holds one remembered composable lambda, keyed 1189201998, that draws the ic_cancel drawable as
 * an Icon with no content description, tinted with ez.b_2.t.
 */
package app.ui.sharing

import androidx.compose.runtime.Composer
import app.ui.sharing.CancelIconHolder.CancelIconComposable
import androidx.compose.material3.Icon
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource

object CancelIconHolder {
    val cancelIcon = composableLambdaInstance(
        1189201998,
        false,
        CancelIconComposable
    )

    object CancelIconComposable : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, changed: Int) {
            // Masked with 0xB, a value of 2 means no forced update and an unchanged parameter
            // slot. Only then, and only while the composer is skipping, is drawing skipped.
            if (changed and 0x0000000B == 2 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }

            val painter = painterResource(
                goon.app.R.drawable.ic_cancel,
                composer
            )

            Icon(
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
