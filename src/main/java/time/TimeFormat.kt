package time

import java.util.Locale

/** Seconds as minutes and seconds, e.g. 75 as "1:15". */
object TimeFormat {
    @JvmStatic
    fun format(seconds: Int): String = String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60)
}
