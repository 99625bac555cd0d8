package app.settings

/** The rider's settings the rental home follows: the language and the one before it. */
data class UserSettings(val languageTag: String, val previousLanguageTag: String)
