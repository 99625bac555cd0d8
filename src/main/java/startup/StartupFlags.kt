package startup

/**
 * Start tasks that run only when switched on; off unless set.
 */
object StartupFlags {
    var enabled: Boolean = false
}
