/*
 * Maps android.util.Log priority constants to one-letter level names and adds LogManager shortcuts
 * that send errors and info messages to the default loggers plus the KIBANA logger.
 */
package com.ixrevan.log

import android.util.Log

val levelNames: Map<Int, String> = mapOf(
    Log.ERROR to "E",
    Log.WARN to "W",
    Log.DEBUG to "D",
    Log.INFO to "I",
    Log.VERBOSE to "V"
)

fun LogManager.logError(
    tag: String,
    message: String = "",
    throwable: Throwable? = null
) {

    getLogger(LoggerType.KIBANA).e(tag, message, throwable)

}

fun LogManager.logInfo(
    tag: String,
    message: String = "",
    throwable: Throwable? = null
) {

    getLogger(LoggerType.KIBANA).i(tag, message, throwable)

}
