/*
 * Exposes Long.hashCode as a static method that Java callers can use.
 */
package core

object Hashes {
    @JvmStatic
    fun hashLong(value: Long): Int = value.hashCode()
}
