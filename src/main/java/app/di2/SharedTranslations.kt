package app.di2

import java.util.WeakHashMap
import translation.TranslationApi
import translation.TranslationRepository

/**
 * The graph's one translation repository for the screens' ViewModels (the graph has no binding
 * for it yet): one per graph, over the graph's REST client.
 */
object SharedTranslations {
    private val byGraph = WeakHashMap<AppComponent, TranslationRepository>()

    @JvmStatic
    @Synchronized
    fun of(component: AppComponent): TranslationRepository =
        byGraph.getOrPut(component) {
            TranslationRepository(component.retrofit.get().create(TranslationApi::class.java))
        }
}
