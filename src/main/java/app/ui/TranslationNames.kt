package app.ui

/** The translations object under the name the screens use here. */
typealias ZoneInfoStrings = zoneinfo.ZoneInfoStrings
