package ui

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.StateFlow

/** A screen's ViewModel whose state lives in a [StateStore]. */
abstract class BaseViewModel<S : StateStore.ViewState> : ViewModel() {
    abstract val viewState: StateStore<S>

    /** The screen's state; the first read starts the store's work. */
    fun viewStateFlow(): StateFlow<S> = viewState.flow()

    /** Replaces the state with what [reducer] makes of it; [event] is not used by the state. */
    fun setState(event: Any?, reducer: (S) -> S) = viewState.update(reducer)
}
