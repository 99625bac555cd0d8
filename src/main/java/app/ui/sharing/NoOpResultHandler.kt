package app.ui.sharing

import p6.FlagHolder

/**
 * Fills a (FlagHolder) -> Unit slot while ignoring the value.
 */
public object NoOpResultHandler : (FlagHolder) -> Unit {
    override fun invoke(flagHolder: FlagHolder) {
        /* no-op */
    }
}
