/*
 * Three composable lambdas with distinct keys and identical bodies. None of them draws anything;
 * each only decides whether Compose may skip its group.
 */
package profilescreen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object SharedComposables {
    // Empty content: each slot only skips when nothing has changed.
    val slotA = composableLambdaInstance(-481136262, block = { composer: Composer, i: Int ->
        if ((i and 0xb) == 2 && composer.skipping) {
            // The mask 0xb keeps bits 0, 1 and 3. For example, i = 6 gives 6 and 0xb = 2, so the
            // group is skipped when the composer allows it. With i = 3 the result is 3, so nothing
            // is skipped.
            composer.skipToGroupEnd()
        }
    }, tracked = false)
    val slotB = composableLambdaInstance(333523509, block = { composer: Composer, i: Int ->
        if ((i and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }, tracked = false)
    val slotC = composableLambdaInstance(-970425196, block = { composer: Composer, i: Int ->
        if ((i and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }, tracked = false)
}
