package profilescreen

import androidx.compose.runtime.Composer
import q2.a_2

object SharedComposables {
    // Empty content: each slot only skips when nothing has changed.
    val slotA = a_2(-481136262, { composer: Composer, i: Int ->
        if ((i and 0xb) == 2 && composer.skipping) {
            // Bits 0xb of i equal 2 only when no input changed, so skipping is allowed just then.
            composer.skipToGroupEnd()
        }
    }, false)
    val slotB = a_2(333523509, { composer: Composer, i: Int ->
        if ((i and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }, false)
    val slotC = a_2(-970425196, { composer: Composer, i: Int ->
        if ((i and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }, false)
}
