/*
 * Reads and writes WebViewArgs as a JSON object with two string fields, url and screenTitle,
 * matching each name by its index in options.
 */
package tormevan.app.ui.screens.webview

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WebViewArgsJsonAdapter(
    @Suppress("UNUSED_PARAMETER") moshi: Moshi,
) : JsonAdapter<WebViewArgs>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url", "screenTitle")

    /** Both properties are required; unknown names are skipped. */
    override fun fromJson(reader: JsonReader): WebViewArgs {
        var url: String? = null
        var screenTitle: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 or 1 for a name's position in options and -1 for any other
            // name; for -1, both the name and its value are skipped.
            when (reader.selectName(options)) {
                0 -> url = reader.nextString()
                1 -> screenTitle = reader.nextString()
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent url or screenTitle throws Moshi's missing-property error here, after the whole
        // object has been read; for {"url":"a"} the error names screenTitle.
        return WebViewArgs(
            url = url ?: throw Util.missingProperty("url", "url", reader),
            screenTitle = screenTitle ?: throw Util.missingProperty("screenTitle", "screenTitle", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: WebViewArgs?) {
        // A null value throws IllegalArgumentException.
        requireNotNull(value) { "value was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("url").value(value.url)
        writer.name("screenTitle").value(value.screenTitle)
        writer.endObject()
    }
}
