package localization

import translation.TranslationRepository
import zoneinfo.ZoneInfoStrings as Strings

/** The translations object under the names the screens use here. */
typealias ZoneInfoStrings = Strings
typealias Translations = Strings
typealias StringResources = Strings
typealias Localization = Strings
typealias LocalizedStrings = Strings
typealias StringResolver = Strings

/** The translation repository under the name the view models use here. */
typealias StringProvider = TranslationRepository

/** The text of [key] in [strings]. */
fun get(strings: Strings, key: String): String = strings[key]

fun getString(strings: Strings, key: String): String = strings[key]

fun localized(strings: Strings, key: String): String = strings[key]

fun localizedString(strings: Strings, key: String): String = strings[key]

fun translate(strings: Strings, key: String): String = strings[key]
