package app.navigation

/** The result keys, as the corporate account list names them. */
typealias ResultKey = results.ResultKey<*>
