package urls

import android.net.Uri

/** Asks a page for a language: the "lang" query parameter. */
object UrlLocalizer {
    fun localize(url: String, languageCode: String): String =
        Uri.parse(url).buildUpon().appendQueryParameter("lang", languageCode).build().toString()
}
