package app.util

/** The translations under the name the ride history screens use. */
typealias StringsHolder = zoneinfo.ZoneInfoStrings
