package app.drawing

import androidx.compose.ui.graphics.Color

/**
 * One packed Compose colour ([Color.value] as a Long) held as an object, so state holders and
 * Java code can keep it; equal when the packed values are equal.
 */
data class Color2(@JvmField val value: Long) {

    companion object {
        /** Fully transparent. */
        @JvmField
        val NONE: Long = Color.Transparent.value.toLong()

        @JvmField
        val UNSPECIFIED: Int = 0

        /** The colour used where no colour was given. */
        @JvmField
        val default: Long = Color.Unspecified.value.toLong()

        @JvmStatic
        fun equal(first: Long, second: Long): Boolean = first == second
    }
}
