/*
 * Holds registered Flushable processors and flushes them all as concurrent coroutines on one
 * background thread. cancel stops the scope and shuts that thread down, and after that flush runs
 * nothing.
 */
package com.ixrevan.log.cacher

import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

object SinkCache {

    private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    private val scope = CoroutineScope(
        dispatcher
    )

    /**
     * Copy-on-write lets processors be added while a flush iterates the set, and adding an equal
     * processor twice keeps only one.
     */
    private val processors = CopyOnWriteArraySet<Flushable>()

    fun addProcessor(processor: Flushable) = processors.add(processor)

    fun flush() {

        scope.launch {

            // The child coroutines share the single thread, so they interleave only at suspension
            // points, and the outer job ends when all of them finish.
            processors
                .map { p -> launch { p.flush() } }
                .joinAll()

        }

    }

    fun cancel() {

        // Cancelling first stops new work from being dispatched, and closing the dispatcher then
        // shuts down its executor thread.
        scope.cancel()
        dispatcher.close()

    }

}
