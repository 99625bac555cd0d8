package app.i18n

/** The translations object under the names the screens use here. */
typealias ZoneInfoStrings = zoneinfo.ZoneInfoStrings
