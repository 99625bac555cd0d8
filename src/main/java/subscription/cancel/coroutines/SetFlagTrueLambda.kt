package subscription.cancel.coroutines

import p6.m0_2

/**
 * A stateless singleton, so the same function instance is always reused. It only sets b.
 */
object SetFlagTrueLambda : (m0_2) -> Unit {
    override fun invoke(stateHolder: m0_2) {
        stateHolder.b = true
    }
}
