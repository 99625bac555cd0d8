/*
 * Keeps a process-wide registry of loggers keyed by LoggerType and of named batch loggers, and
 * forwards its own d/e/i/v/w calls to a default MultiLogger made of the loggers registered with
 * default = true. register fills the registry, getLogger combines the default loggers with the
 * requested types into a CompositeLogger, and getBatch hands out one BatchLoggerImpl per name that
 * writes to the default logger. scheduleFlush arms a main-thread timer that clears batches,
 * registry and default logger after ten seconds, and reset cancels that timer and clears at once,
 * so loggers must be registered again afterwards.
 */
package com.ixrevan.log

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.ixrevan.log.logger.BatchLogger
import com.ixrevan.log.logger.BatchLoggerImpl
import com.ixrevan.log.logger.CompositeLogger
import com.ixrevan.log.logger.Logger
import com.ixrevan.log.logger.MultiLogger
import java.util.concurrent.ConcurrentHashMap
import logging.log

object LogManager : Logger {

    class FlushHandler : Handler(Looper.getMainLooper()) {

        fun scheduleFlush() {

            // Repeated calls while a clear is pending don't push it back, so the first call's
            // ten-second deadline stands.
            if (hasMessages(RESET)) return
            sendMessageDelayed(obtainMessage(RESET), DELAY_MS)

        }

        fun cancelFlush() {

            removeMessages(RESET)

        }

        override fun handleMessage(msg: Message) {

            when (msg.what) {

                // Runs on the main looper thread, not on the thread that scheduled it.
                RESET -> LogManager.clearAll()

            }

        }

        private companion object {

            private const val RESET = 0

            private const val DELAY_MS = 10000L

        }

    }

    private var enabled: Boolean = false

    private val flushHandler = FlushHandler()

    private val defaultLogger: MultiLogger
    private val loggers = ConcurrentHashMap<LoggerType, Logger>()
    private val batches = ConcurrentHashMap<String, BatchLogger>()

    init {

        defaultLogger = MultiLogger()

    }

    fun setEnabled(enabled: Boolean) {

        this.enabled = enabled

    }

    fun loggersFor(types: List<LoggerType>): List<Logger> {

        val result = mutableListOf<Logger>()
        types.forEach {

            // Types never registered, or dropped by clearAll, are skipped and reported through the
            // default logger, so the result can be shorter than types.
            loggers[it]?.let(result::add) ?: run {

                defaultLogger.log("L", "Failed to get logger for ${it.name}")

            }

        }

        return result

    }

    fun createLogger(types: List<LoggerType>): Logger {

        // Starts from a copy of the current default loggers, so loggers registered as default
        // later don't reach the returned CompositeLogger.
        val newLoggers = defaultLogger.getLoggers().toMutableList()
        loggersFor(types).forEach { logger ->

            // Add only loggers that are not already present (compared by identity)
            val index = newLoggers.indexOfFirst { it === logger }
            // For example, if the KIBANA logger was also registered with default = true, it is
            // already in the list and isn't added twice, so each message reaches it once.
            if (index == -1) newLoggers.add(logger)

        }

        return CompositeLogger(newLoggers)
    }

    override fun d(tag: String, message: String, t: Throwable?) {

        defaultLogger.d(tag, message, t)

    }

    override fun e(tag: String, message: String, t: Throwable?) {

        defaultLogger.e(tag, message, t)

    }

    fun reset() {

        flushHandler.cancelFlush()
        clearAll()

    }

    fun flush() {

        batches.values.forEach {

            it.flush()

        }

    }

    override fun i(tag: String, message: String, t: Throwable?) {

        defaultLogger.i(tag, message, t)

    }

    override fun v(tag: String, message: String, t: Throwable?) {

        defaultLogger.v(tag, message, t)

    }

    override fun w(tag: String, message: String, t: Throwable?) {

        defaultLogger.w(tag, message, t)

    }

    /**
     * Calls clear on each batch before dropping the map, so batches handed out earlier are cleared
     * as well, although callers still hold the instances.
     */
    private fun clearAll() {

        batches.forEach { it.value.clear() }
        batches.clear()
        loggers.clear()
        defaultLogger.clear()

    }

    fun scheduleFlush() {

        flushHandler.scheduleFlush()

    }

    fun getLogger(vararg types: LoggerType): Logger {

        return createLogger(types.toList())
    }

    fun getBatch(batchName: String): BatchLogger {

        // This fast path avoids building a batch; in a race two may be built, but putIfAbsent
        // keeps the first one and every caller gets it.
        batches[batchName]?.let { return it }
        val batch = BatchLoggerImpl(batchName, defaultLogger)
        return batches.putIfAbsent(batchName, batch) ?: batch

    }

    fun register(loggerType: LoggerType, logger: Logger, default: Boolean = false) {

        // A second register for the same type replaces this entry, but nothing here removes a
        // logger that was already added to the default logger.
        loggers[loggerType] = logger

        if (default) {

            defaultLogger.addLogger(logger)

        }

    }

}
