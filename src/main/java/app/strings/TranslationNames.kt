package app.strings

/** The translations object under the names the screens use here. */
typealias ZoneInfoStrings = zoneinfo.ZoneInfoStrings
