package viewmodel

import base.UiStateStore
import kotlinx.coroutines.CoroutineScope

/** A screen's state, starting at [initial], as the scan screen's view model names it ([UiStateStore]). */
class ViewStateStore<S : ViewStateStore.ViewState>(scope: CoroutineScope, initial: S) {
    /** A screen's state. */
    interface ViewState : UiStateStore.UiState

    val store = UiStateStore(scope, initial)
}
