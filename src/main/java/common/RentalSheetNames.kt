package common

import zoneinfo.ZoneInfoStrings

/** Translations, as the rental sheet names them. */
object StringResources {
    fun resolve(strings: ZoneInfoStrings, key: String): String = strings[key]
}

/** A button's state: usable, greyed out, or showing its loader. */
enum class ButtonStatus { Enabled, Disabled, Loading }
