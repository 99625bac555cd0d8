/*
 * Key selector that returns the settings' language tag, shared through a single INSTANCE for
 * distinctUntilChangedBy.
 */
package app.rental.ui

import app.settings.UserSettings

class LanguageTagSelector : (UserSettings) -> Any? {

    override fun invoke(settings: UserSettings): Any? {
        return settings.languageTag
    }

    companion object {
        val INSTANCE = LanguageTagSelector()
    }
}
