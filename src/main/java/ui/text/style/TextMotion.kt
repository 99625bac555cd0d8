/*
 * Describes text motion by a subpixel flag and a linearity code, with two predefined instances.
 * Equality uses both fields, so any equal instance is treated as Static or Animated.
 */
package ui.text.style

/**
 * Text rendering mode, either [Static] or [Animated].
 */
class TextMotion(
    val subpixel: Boolean,
    val linearity: Int,
) {

    companion object {
        val Animated = TextMotion(subpixel = true, linearity = 1)

        val Static = TextMotion(subpixel = false, linearity = 2)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextMotion) return false
        if (this.linearity != other.linearity) return false
        if (this.subpixel != other.subpixel) return false
        return true
    }

    override fun hashCode(): Int {
        var result = linearity.hashCode()
        result = 31 * result + subpixel.hashCode()
        return result
    }

    override fun toString(): String {
        // when compares with equals, so a freshly built TextMotion(false, 2) prints
        // "TextMotion.Static"; any other pair prints "Invalid".
        return when (this) {
            Static -> "TextMotion.Static"
            Animated -> "TextMotion.Animated"
            else -> "Invalid"
        }
    }

}
