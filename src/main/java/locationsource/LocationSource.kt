package locationsource

/** The location source under the name the embedded location screen uses. */
typealias LocationSource = repository.LocationSource
