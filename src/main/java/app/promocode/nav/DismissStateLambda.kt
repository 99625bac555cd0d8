package app.promocode.nav

import y1.u0_2
import y2.j_2

class DismissStateLambda(val state: j_2) : (u0_2) -> Unit {
    /**
     * Ignores the scope and always sets state to false.
     */
    override fun invoke(scope: u0_2) { state.n(false) }
}
