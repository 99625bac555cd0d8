/*
 * Defines the suspending flush that SinkCache runs for each registered processor.
 */
package com.ixrevan.log.cacher

interface Flushable {

    suspend fun flush()

}
