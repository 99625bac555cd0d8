package app.ui.localization

import zoneinfo.ZoneInfoStrings

/** The text of [key] in [strings]. */
fun localized(strings: ZoneInfoStrings, key: String): String = strings[key]
