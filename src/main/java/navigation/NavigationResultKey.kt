package navigation

import results.ResultKey

/** The result keys, as the home screens name them. */
typealias NavigationResultKey = ResultKey<*>
