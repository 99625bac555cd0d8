/*
 * Holds a remembered composable lambda, keyed 1137214958, that draws nothing. Its body only ends
 * the group early when the skip condition holds, and otherwise does nothing.
 */
package app.ui.sharing

import androidx.compose.runtime.Composer
import app.ui.sharing.PlaceholderContentHolder.EmptyComposable
import androidx.compose.runtime.internal.composableLambdaInstance

object PlaceholderContentHolder {
    val placeholderContent = composableLambdaInstance(
        1137214958,
        false,
        EmptyComposable
    )

    object EmptyComposable : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, changed: Int) {
            if (changed and 0x0000000B == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            }
        }
    }
}
