package app.navigation.rateshare

import navigation.FlagHolder

/**
 * Sets singleTop so navigating to a route already on top adds no duplicate.
 */
val SingleTopOptions: (FlagHolder) -> Unit = { it.singleTop = true }
