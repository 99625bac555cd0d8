/*
 * Reads and writes SupportScreenBody as a JSON object with a single "flow" string. fromJson
 * matches each key against a one-entry name table and skips unknown keys with their values. A
 * repeated "flow" key replaces the earlier value. The model is built after endObject, so an absent
 * flow is reported only once the whole object has been consumed. toJson writes exactly one key and
 * rejects a null model.
 */
package tormevan.app.data.support

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SupportScreenBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SupportScreenBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("flow")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "flow")

    /**
     * Capacity 39 is the exact length: a 21-character prefix, the 17-character class name and one
     * parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("SupportScreenBody").append(')')
    }

    override fun fromJson(reader: JsonReader): SupportScreenBody {
        var flow: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    flow = stringAdapter.fromJson(reader)
                    if (flow == null) throw Util.unexpectedNull("flow", "flow", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SupportScreenBody(
            flow = flow ?: throw Util.missingProperty("flow", "flow", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SupportScreenBody?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("flow")
        stringAdapter.toJson(writer, value.flow)
        writer.endObject()
    }
}
