package time

/** A clock: [now] is the current time in milliseconds. */
fun interface TimeSource {
    fun now(): Long
}
