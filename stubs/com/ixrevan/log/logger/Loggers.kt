// Part of the identity verification SDK's stand-in (see SNSMobileSDK): the SDK's loggers, which
// its own LogManager (a first-commit file) combines. They write to the device log.
package com.ixrevan.log.logger

import android.util.Log

interface Logger {
    fun d(tag: String, message: String, t: Throwable? = null) { Log.d(tag, message, t) }
    fun e(tag: String, message: String, t: Throwable? = null) { Log.e(tag, message, t) }
    fun i(tag: String, message: String, t: Throwable? = null) { Log.i(tag, message, t) }
    fun v(tag: String, message: String, t: Throwable? = null) { Log.v(tag, message, t) }
    fun w(tag: String, message: String, t: Throwable? = null) { Log.w(tag, message, t) }
}

/** Hands each line to every logger it holds. */
open class CompositeLogger(private val loggers: List<Logger>) : Logger {
    override fun d(tag: String, message: String, t: Throwable?) = loggers.forEach { it.d(tag, message, t) }
    override fun e(tag: String, message: String, t: Throwable?) = loggers.forEach { it.e(tag, message, t) }
    override fun i(tag: String, message: String, t: Throwable?) = loggers.forEach { it.i(tag, message, t) }
    override fun v(tag: String, message: String, t: Throwable?) = loggers.forEach { it.v(tag, message, t) }
    override fun w(tag: String, message: String, t: Throwable?) = loggers.forEach { it.w(tag, message, t) }
}

/** The default loggers: added ones, or the device log while none is. */
class MultiLogger(private val loggers: MutableList<Logger> = mutableListOf()) : CompositeLogger(loggers) {
    fun getLoggers(): List<Logger> = loggers.ifEmpty { listOf(object : Logger {}) }
    fun addLogger(logger: Logger) { loggers.add(logger) }
    fun clear() = loggers.clear()
    override fun d(tag: String, message: String, t: Throwable?) = getLoggers().forEach { it.d(tag, message, t) }
    override fun e(tag: String, message: String, t: Throwable?) = getLoggers().forEach { it.e(tag, message, t) }
    override fun i(tag: String, message: String, t: Throwable?) = getLoggers().forEach { it.i(tag, message, t) }
    override fun v(tag: String, message: String, t: Throwable?) = getLoggers().forEach { it.v(tag, message, t) }
    override fun w(tag: String, message: String, t: Throwable?) = getLoggers().forEach { it.w(tag, message, t) }
}

interface BatchLogger : Logger {
    fun flush()
    fun clear()
}

/** Keeps the lines logged to it until flushed to [logger] under its name. */
class BatchLoggerImpl(private val name: String, private val logger: Logger) : BatchLogger {
    private val lines = mutableListOf<Pair<String, String>>()
    override fun d(tag: String, message: String, t: Throwable?) = synchronized(lines) { lines.add(tag to message); Unit }
    override fun e(tag: String, message: String, t: Throwable?) = d(tag, message, t)
    override fun i(tag: String, message: String, t: Throwable?) = d(tag, message, t)
    override fun v(tag: String, message: String, t: Throwable?) = d(tag, message, t)
    override fun w(tag: String, message: String, t: Throwable?) = d(tag, message, t)
    override fun flush() = synchronized(lines) { lines.forEach { logger.i(it.first, "[$name] ${it.second}") }; lines.clear() }
    override fun clear() = synchronized(lines) { lines.clear() }
}
