package app.tutorial.ui

import u1.j0_2

class PagerStateProvider(val pagerState: j0_2) : () -> Any? {
    override fun invoke(): Any? {
        // Read inside snapshotFlow, so the state read here drives its emissions.
        return this.pagerState.f()
    }
}
