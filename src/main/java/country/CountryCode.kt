package country

/** The countries, as the registration screen names them. */
typealias CountryCode = regions.CountryCode
