package app.util

import androidx.lifecycle.SavedStateHandle
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import results.ResultSource
import results.collectNavigationResult

/**
 * The coroutine [CoroutineLauncher.launchCollecting] starts: hands each result sent under [source]
 * to [block], a suspend lambda taking the value; see [collectNavigationResult].
 */
class CollectingCoroutine(
    private val source: ResultSource,
    private val state: SavedStateHandle,
    private val block: Function2<Any?, Continuation<Any?>, Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        collectNavigationResult(state, source, block as suspend (Any?) -> Any?)
    }
}
