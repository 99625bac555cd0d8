package fetcher

import android.os.SystemClock
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Loads a value with [fetch] while [data] is collected: at once (or when [nextFetchTime], in
 * elapsed realtime, comes), then every [refreshInterval] ms; without an interval only again after
 * [refresh]. [data] gives the cached value first, then each new one.
 */
class Fetcher<T>(private val fetch: suspend () -> T) {
    var refreshInterval: Long = 0
    var onSuccess: suspend (T) -> Unit = {}
    var onError: suspend (Throwable) -> Unit = {}
    val cache = MutableStateFlow<Cached<T>?>(null)
    val nextFetchTime = MutableStateFlow(0L)

    val data: Flow<T> = channelFlow {
        launch { cache.filterNotNull().collect { send(it.value) } }
        launch {
            while (true) {
                val wait = nextFetchTime.value - SystemClock.elapsedRealtime()
                if (wait > 0) {
                    // a new fetch time (a refresh, or a retry set by onError) ends the wait early
                    withTimeoutOrNull(wait) { nextFetchTime.drop(1).first() }
                } else {
                    load()
                }
            }
        }
        awaitClose()
    }

    private suspend fun load() {
        val next = { if (refreshInterval > 0) SystemClock.elapsedRealtime() + refreshInterval else Long.MAX_VALUE }
        try {
            val value = fetch()
            nextFetchTime.value = next()
            cache.value = Cached(SystemClock.elapsedRealtime(), value)
            onSuccess(value)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            nextFetchTime.value = next()
            onError(e)
        }
    }

    /** Loads again now. */
    fun refresh() {
        nextFetchTime.value = 0L
    }

    data class Cached<T>(val time: Long, val value: T)

    /** Changes the cached value in place (a result another screen sent), until the next load. */
    fun update(change: (T) -> T) {
        cache.value?.let { cache.value = Cached(it.time, change(it.value)) }
    }
}
