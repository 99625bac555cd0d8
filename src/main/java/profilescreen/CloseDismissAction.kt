package profilescreen

import y1.u0_2
import y2.j_2

class CloseDismissAction(private val manager: j_2) : (u0_2) -> Unit {
    override fun invoke(scope: u0_2) {
        // The scope is ignored; every call passes false to n.
        manager.n(false)
    }
}
