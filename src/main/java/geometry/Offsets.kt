package geometry

import androidx.compose.ui.geometry.Offset

/** Compose offsets packed in a Long: x in the high 32 bits, y in the low ones (as float bits). */
object Offsets {
    @JvmField
    val DEFAULT: Long = 0L

    @JvmStatic
    fun equal(first: Long, second: Long): Boolean = first == second

    @JvmStatic
    fun hash(offset: Long): Int = offset.hashCode()

    @JvmStatic
    fun describe(offset: Long): String =
        Offset(Float.fromBits((offset ushr 32).toInt()), Float.fromBits(offset.toInt())).toString()
}
