package rental

import app.settings.UserSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.runningFold
import translation.TranslationRepository

/** The rider's settings as the rental home follows them: each language with the one before it. */
class RentalSettingsRepository(private val translations: TranslationRepository) {

    /** The first value has the same language twice; a change then carries the previous one. */
    fun settings(): Flow<UserSettings> =
        translations.language.runningFold(null as UserSettings?) { last, tag -> UserSettings(tag, last?.languageTag ?: tag) }
            .filterNotNull()
}
