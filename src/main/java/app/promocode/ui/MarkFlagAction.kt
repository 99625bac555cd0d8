package app.promocode.ui

import navigation.FlagHolder

/**
 * Only ever sets the flag to true; nothing here clears it.
 */
val MarkFlagAction = { flagHolder: FlagHolder -> flagHolder.flag = true }
