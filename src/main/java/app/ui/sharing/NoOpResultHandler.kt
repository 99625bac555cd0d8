package app.ui.sharing

import androidx.navigation.PopUpToBuilder

/**
 * Empty popUpTo configuration: accepts a PopUpToBuilder and leaves its settings unchanged.
 */
public object NoOpResultHandler : (PopUpToBuilder) -> Unit {
    override fun invoke(flagHolder: PopUpToBuilder) {
        /* no-op */
    }
}
