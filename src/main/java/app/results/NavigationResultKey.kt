package app.results

import results.ResultKey

/** The result keys, as the registration screen names them. */
typealias NavigationResultKey = ResultKey<*>
