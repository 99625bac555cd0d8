package ui

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * A screen's state, starting at [initial]. [onStart] runs once, with [scope]'s context, when the
 * state is first read, so whatever it launches ends with the scope.
 */
class StateStore<S : StateStore.ViewState>(
    private val scope: CoroutineScope,
    initial: S,
    private val onStart: (CoroutineContext) -> Unit,
) {
    /** Marks a class as a screen's state. */
    interface ViewState

    private val state = MutableStateFlow(initial)
    private var started = false

    fun flow(): StateFlow<S> {
        if (!started) {
            started = true
            onStart(scope.coroutineContext)
        }
        return state.asStateFlow()
    }

    fun update(reducer: (S) -> S) = state.update(reducer)
}
