package profilescreen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl

object SharedComposables {
    // Empty content: each slot only skips when nothing has changed.
    val slotA = ComposableLambdaImpl(-481136262, { composer: Composer, i: Int ->
        if ((i and 0xb) == 2 && composer.skipping) {
            // Bits 0xb of i equal 2 only when no input changed, so skipping is allowed just then.
            composer.skipToGroupEnd()
        }
    }, false)
    val slotB = ComposableLambdaImpl(333523509, { composer: Composer, i: Int ->
        if ((i and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }, false)
    val slotC = ComposableLambdaImpl(-970425196, { composer: Composer, i: Int ->
        if ((i and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }, false)
}
