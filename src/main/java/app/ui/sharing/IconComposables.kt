/*
 * Holds two remembered composable lambdas, keyed -781523149 and 1137293290. They draw the
 * ic_burger_slide and ic_location_arrow_slide drawables as Icons with no content description. Both
 * take their tint from a() of the wu.a_2 value consumed from wu.c_2.a_6, so they follow the same
 * color source. The two bodies differ only in the drawable.
 */
package app.ui.sharing

import androidx.compose.runtime.Composer
import app.ui.sharing.IconComposables.BurgerIconComposable
import app.ui.sharing.IconComposables.LocationArrowIconComposable
import androidx.compose.material3.Icon
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource

object IconComposables {
    val burgerIcon = composableLambdaInstance(
        -781523149,
        false,
        BurgerIconComposable
    )
    val locationArrowIcon = composableLambdaInstance(
        1137293290,
        false,
        LocationArrowIconComposable
    )

    object BurgerIconComposable : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, changed: Int) {
            // Drawing is skipped only when the 0xB-masked flags equal 2 and the composer is
            // skipping.
            if (changed and 0x0000000B == 2 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }

            val painter = painterResource(
                goon.app.R.drawable.ic_burger_slide,
                composer
            )

            // The color lookup sits in its own replaceable group, and the same key is used in both
            // icons.
            composer.startReplaceableGroup(-438133036)
            val colors = composer.consume(wu.c_2.a_6) as wu.a_2
            composer.endReplaceableGroup()
            Icon(
                painter,
                null,
                null,
                colors.a(),
                composer,
                56,
                4
            )
        }
    }

    object LocationArrowIconComposable : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, changed: Int) {
            if (changed and 0x0000000B == 2 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }

            val painter = painterResource(
                goon.app.R.drawable.ic_location_arrow_slide,
                composer
            )

            composer.startReplaceableGroup(-438133036)
            val colors = composer.consume(wu.c_2.a_6) as wu.a_2
            composer.endReplaceableGroup()
            Icon(
                painter,
                null,
                null,
                colors.a(),
                composer,
                56,
                4
            )
        }
    }
}
