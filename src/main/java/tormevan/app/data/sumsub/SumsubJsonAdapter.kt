/*
 * Reads and writes Sumsub as a JSON object with one required string key, "token". It streams
 * through the reader instead of building a map of values.
 */
package tormevan.app.data.sumsub

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SumsubJsonAdapter(moshi: Moshi) : JsonAdapter<Sumsub>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "token")

    override fun fromJson(reader: JsonReader): Sumsub {
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for "token" and -1 for any other key, whose name and value are
            // skipped.
            when (reader.selectName(options)) {
                // An explicit null token throws at once; a repeated key keeps its last value.
                0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent token throws only after the whole object has been read.
        return Sumsub(token ?: throw Util.missingProperty("token", "token", reader))
    }

    override fun toJson(writer: JsonWriter, value: Sumsub?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Sumsub)"
}
