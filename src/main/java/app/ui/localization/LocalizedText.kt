package app.ui.localization

import zoneinfo.ZoneInfoStrings

/** The text of [key] in these translations. */
fun ZoneInfoStrings.localized(key: String): String = this[key]
