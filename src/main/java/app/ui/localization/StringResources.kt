package app.ui.localization

import zoneinfo.ZoneInfoStrings

/** Translations, as the map filter sheet names them. */
object StringResources {
    fun localize(resources: ZoneInfoStrings, refKey: String): String = resources[refKey]
}
