package app.ui.sharing

import androidx.compose.runtime.Composer
import app.ui.sharing.PlaceholderContentHolder.EmptyComposable

object PlaceholderContentHolder {
    val placeholderContent = q2.a_2(
        1137214958,
        EmptyComposable,
        false
    )

    object EmptyComposable : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, changed: Int) {
            // Nothing is drawn on either path; composer.y() runs only when the skip condition
            // holds.
            if (changed and 0x0000000B == 2 && composer.t()) {
                composer.y()
            }
        }
    }
}
