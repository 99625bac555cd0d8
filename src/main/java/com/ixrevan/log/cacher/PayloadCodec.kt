/*
 * Adds stream serialization to PayloadSender; deserialize returns only a Boolean flag, not a
 * payload.
 */
package com.ixrevan.log.cacher

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

interface PayloadCodec<Payload> : PayloadSender<Payload> {

    @Throws(IOException::class)
    suspend fun serialize(value: Payload, outputStream: OutputStream)

    suspend fun deserialize(inputStream: InputStream): Boolean

}
