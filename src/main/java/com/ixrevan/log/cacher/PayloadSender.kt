/*
 * A suspending contract that sends one payload and returns a Boolean result.
 */
package com.ixrevan.log.cacher

interface PayloadSender<Payload> {

    suspend fun send(value: Payload): Boolean

}
