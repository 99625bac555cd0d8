package ui.localization

/** The translations object under the names the screens use here. */
typealias StringResources = zoneinfo.ZoneInfoStrings
