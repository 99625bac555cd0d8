/*
 * Sends a throwable to the Kibana logger at error level, using an empty message when the throwable
 * has none.
 */
package com.ixrevan.sns.core.presentation.base

import com.ixrevan.log.LogManager
import com.ixrevan.log.LoggerType
import com.ixrevan.log.logTag
import kotlinx.coroutines.CoroutineScope

internal inline fun CoroutineScope.logThrowError(e: Throwable) {
    LogManager.getLogger(LoggerType.KIBANA).e(logTag, e.message ?: "", e)
}
