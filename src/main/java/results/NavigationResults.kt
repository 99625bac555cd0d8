package results

import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import navigation.RouteState

/**
 * Hands each value that arrives under [key] in [handle] to [block], once: the value is cleared
 * after [block] unless [block] returns false, so a later collector does not see it again.
 */
suspend fun <T> collectNavigationResult(
    handle: SavedStateHandle,
    key: ResultSource,
    block: suspend (T) -> Any?,
) {
    handle.getStateFlow<T?>(key.key, null).collect { value ->
        if (value != null) {
            // Lets other collectors of the same key, woken by the same value, read it before it
            // is cleared.
            yield()
            if (block(value) != false) {
                // Set to null rather than removed, so the flow this collector holds stays the
                // handle's flow for the key.
                handle[key.key] = null
            }
        }
    }
}

/** Collects the results sent under [key] to the route whose saved state is [handle]. */
fun <T> launchCollecting(
    handle: SavedStateHandle,
    key: ResultKey<T>,
    scope: CoroutineScope,
    block: suspend (T) -> Any?,
): Job = scope.launch { collectNavigationResult(handle, key, block) }

/** Same as [launchCollecting]. */
fun <T> observeNavigationResult(
    handle: SavedStateHandle,
    key: ResultKey<T>,
    scope: CoroutineScope,
    block: suspend (T) -> Any?,
): Job = launchCollecting(handle, key, scope, block)

/** Collects the results sent under [key] to the route of [state]. */
fun <T> collectResult(
    state: RouteState,
    key: ResultKey<T>,
    scope: CoroutineScope,
    block: suspend (T) -> Any?,
): Job = launchCollecting(state.savedStateHandle, key, scope, block)
