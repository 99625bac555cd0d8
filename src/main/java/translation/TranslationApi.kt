package translation

import retrofit2.http.GET
import retrofit2.http.Query
import tormevan.app.data.app.Language

/** The back end's translations: key to text for one language, and the languages it has. */
interface TranslationApi {

    @GET("translations")
    suspend fun translations(@Query("language") language: String): Map<String, String>

    @GET("languages")
    suspend fun languages(): List<Language>
}
