package translation

import zoneinfo.ZoneInfoStrings

/** The translations object under the name the screens use here. */
typealias Translations = ZoneInfoStrings

/** The text of [key] in [strings]. */
fun get(strings: ZoneInfoStrings, key: String): String = strings[key]

fun getString(strings: ZoneInfoStrings, key: String): String = strings[key]

fun localized(strings: ZoneInfoStrings, key: String): String = strings[key]

fun localizedString(strings: ZoneInfoStrings, key: String): String = strings[key]
