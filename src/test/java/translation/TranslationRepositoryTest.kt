/*
 * Checks TranslationRepository against an in-memory TranslationApi. After load, translations()
 * holds the chosen language's strings, and unknown keys come back as themselves. setLanguage
 * pushes a new map to anyone collecting observeTranslations. Each test calls load before reading
 * anything.
 */
package translation

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tormevan.app.data.app.Language

// Runs in Robolectric's sandbox like the other tests, so no Android class is loaded outside it.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TranslationRepositoryTest {

    /** Answers from two fixed languages, as the back end would. */
    private class FakeTranslationApi : TranslationApi {
        /**
         * Read through getValue, which throws for any language other than "en" or "de", so a
         * request for another code fails the test.
         */
        val byLanguage = mapOf(
            "en" to mapOf("close.button" to "Close", "menu.wallet" to "Wallet"),
            "de" to mapOf("close.button" to "Schließen", "menu.wallet" to "Geldbörse"),
        )

        override suspend fun translations(language: String): Map<String, String> = byLanguage.getValue(language)

        override suspend fun languages(): List<Language> = listOf(Language("en", "English"), Language("de", "Deutsch"))
    }

    @Test
    fun aKeyIsLookedUpInTheChosenLanguage() = runTest {
        val repository = TranslationRepository(FakeTranslationApi(), language = "de")
        // Nothing is read before load finishes, since translations() is only checked afterwards.
        repository.load()

        val strings = repository.translations().value
        assertEquals("Geldbörse", strings["menu.wallet"])
        // translate gives the same result as indexing the map.
        assertEquals("Schließen", strings.translate("close.button"))
        // A key the language has no translation for shows as the key itself.
        assertEquals("wallet.title", strings["wallet.title"])
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun aLanguageChangeReachesAnObserver() = runTest {
        val repository = TranslationRepository(FakeTranslationApi(), language = "en")
        repository.load()
        val seen = mutableListOf<String>()
        // UnconfinedTestDispatcher runs the collector eagerly up to its first suspension, so
        // "Close" is recorded before setLanguage is called.
        val observer = launch(UnconfinedTestDispatcher(testScheduler)) {
            repository.observeTranslations().collect { seen += it["close.button"] }
        }

        repository.setLanguage("de")

        // Exactly two values are seen, the English string then the German one, with no repeat.
        assertEquals(listOf("Close", "Schließen"), seen)
        assertEquals("de", repository.language.value)
        // The collection never ends on its own, so it is cancelled to let runTest finish.
        observer.cancel()
    }
}
