package repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * One back-end request: each collection of [flow] makes the request and emits its answer; a
 * failed request throws from the collection.
 */
class RemoteCall<T>(private val request: suspend () -> T) {
    val flow: Flow<T> = flow { emit(request()) }
}
