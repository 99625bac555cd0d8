package app.drawing

/** Packed Compose colours from ARGB numbers (as [ColorUtils.fromArgb]). */
object Colors {
    @JvmStatic
    fun fromValue(argb: Long): Long = ColorUtils.fromArgb(argb)
}
