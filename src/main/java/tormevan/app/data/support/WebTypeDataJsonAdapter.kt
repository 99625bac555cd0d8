/*
 * Reads and writes WebTypeData as a JSON object with required "url" and "title" strings. Keys may
 * arrive in either order. Each match stores into its local, a repeated key overwrites, and unknown
 * keys are skipped along with their values. After endObject both locals are checked, url first, so
 * an object missing both reports url. The output always lists url before title.
 */
package tormevan.app.data.support

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class WebTypeDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WebTypeData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url", "title")

    /**
     * One String adapter handles both fields; "url" is only the name passed to the lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "url")

    /**
     * Capacity 33 is a 21-character prefix, the 11-character class name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("WebTypeData").append(')')
    }

    override fun fromJson(reader: JsonReader): WebTypeData {
        var url: String? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) throw Util.unexpectedNull("url", "url", reader)
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) throw Util.unexpectedNull("title", "title", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WebTypeData(
            url = url ?: throw Util.missingProperty("url", "url", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: WebTypeData?) {
        // A null model is rejected here instead of being written as JSON null.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }
}
