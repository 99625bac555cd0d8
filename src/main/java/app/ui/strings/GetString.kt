package app.ui.strings

import zoneinfo.ZoneInfoStrings

/** The text of [key] in [strings]. */
fun getString(strings: ZoneInfoStrings, key: String): String = strings[key]
