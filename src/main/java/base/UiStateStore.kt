package base

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Holds a screen's state, starting at [initial]. [onCreate] runs once, with [scope]'s context, the
 * first time the state is read, so the work it starts begins when the screen first looks.
 */
class UiStateStore<S : UiStateStore.UiState>(
    private val scope: CoroutineScope,
    initial: S,
    private val onCreate: (CoroutineContext) -> Any? = {},
) {
    /** A screen's state. */
    interface UiState

    /** A screen's state, as the registration screen names it. */
    interface ViewState : UiState

    private val current = MutableStateFlow(initial)
    private val created = AtomicBoolean(false)

    val state: StateFlow<S>
        get() {
            if (created.compareAndSet(false, true)) onCreate(scope.coroutineContext)
            return current.asStateFlow()
        }

    /** Replaces the state with [transform] of it. */
    fun update(transform: (S) -> S) = current.update(transform)
}
