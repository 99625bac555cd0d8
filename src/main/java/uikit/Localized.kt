package uikit

import zoneinfo.ZoneInfoStrings

/** The text of [key] in [strings]. */
fun localizedString(strings: ZoneInfoStrings, key: String): String = strings[key]
