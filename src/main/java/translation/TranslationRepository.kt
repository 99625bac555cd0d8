package translation

import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import tormevan.app.data.app.Language
import zoneinfo.ZoneInfoStrings

/**
 * Keeps the translations of the chosen language in memory and emits them again whenever they
 * change. They are empty until [load] or [setLanguage] has fetched them.
 */
class TranslationRepository(
    private val api: TranslationApi,
    language: String = Locale.getDefault().language,
) {
    private val chosenLanguage = MutableStateFlow(language)
    private val current = MutableStateFlow(ZoneInfoStrings())

    /** The code of the chosen language. */
    val language: StateFlow<String> = chosenLanguage.asStateFlow()

    /** The chosen language, again on every change. */
    fun observeLocale(): Flow<AppLocale> = language.map { AppLocale(it) }

    val uiStrings: StateFlow<ZoneInfoStrings> = current.asStateFlow()

    fun translations(): StateFlow<ZoneInfoStrings> = uiStrings

    fun observeTranslations(): StateFlow<ZoneInfoStrings> = uiStrings

    fun stringsFlow(): StateFlow<ZoneInfoStrings> = uiStrings

    fun strings(): StateFlow<ZoneInfoStrings> = uiStrings

    val strings: StateFlow<ZoneInfoStrings> get() = uiStrings

    fun stringResolver(): StateFlow<ZoneInfoStrings> = uiStrings

    fun localization(): StateFlow<ZoneInfoStrings> = uiStrings

    fun observeLocalization(): StateFlow<ZoneInfoStrings> = uiStrings

    fun observeStrings(): StateFlow<ZoneInfoStrings> = uiStrings

    /** Fetches the translations of the chosen language. */
    suspend fun load() {
        setLanguage(chosenLanguage.value)
    }

    /** Fetches the translations of [code] and makes it the chosen language. */
    suspend fun setLanguage(code: String) {
        val items = api.translations(code)
        chosenLanguage.value = code
        current.value = ZoneInfoStrings(items)
    }

    /** The languages the back end has translations for. */
    suspend fun languages(): List<Language> = api.languages()
}

/** A language the app shows its texts in, by its code ("en"). */
data class AppLocale(val languageCode: String)
