package app.navigation.support

import navigation.FlagHolder

/**
 * Sets singleTop so repeated navigation to support adds no duplicate on top.
 */
val SupportSingleTopOptions: (FlagHolder) -> Unit = { it.singleTop = true }
