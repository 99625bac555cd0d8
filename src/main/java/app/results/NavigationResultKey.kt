package app.results

/** The result keys, as the registration screen names them. */
typealias NavigationResultKey = results.ResultKey<*>
