package viewmodel

import base.UiStateStore
import kotlinx.coroutines.CoroutineScope

/** A screen's state, starting at [initial], as the rate ride screen's view model names it ([UiStateStore]). */
class StateHolder<S : StateHolder.State>(scope: CoroutineScope, initial: S) {
    /** A screen's state. */
    interface State : UiStateStore.UiState

    val store = UiStateStore(scope, initial)
}
