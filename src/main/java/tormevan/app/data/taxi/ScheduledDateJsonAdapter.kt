/*
 * Reads and writes ScheduledDate as a JSON object with "formatted_date" and "date", mapped to
 * title and value. A single String adapter from moshi, held in titleAdapter, serves both keys for
 * reading and writing. Both properties are required: a JSON null fails as soon as it is read, and
 * a missing key fails once the object ends.
 */
package tormevan.app.data.taxi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ScheduledDateJsonAdapter(moshi: Moshi) : JsonAdapter<ScheduledDate>() {

    private val options: JsonReader.Options = JsonReader.Options.of("formatted_date", "date")

    private val titleAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): ScheduledDate {
        var title: String? = null
        var value: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = titleAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "formatted_date", reader)
                    }
                }
                1 -> {
                    // value reuses the title adapter because both are plain strings. Handling one
                    // key differently would need a separate adapter here and in toJson.
                    value = titleAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("value__", "date", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears twice, the last value read is the one kept.
        return ScheduledDate(
            title = title ?: throw Util.missingProperty("title", "formatted_date", reader),
            value = value ?: throw Util.missingProperty("value__", "date", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ScheduledDate?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("formatted_date")
        titleAdapter.toJson(writer, value.title)

        writer.name("date")
        titleAdapter.toJson(writer, value.value)

        writer.endObject()
    }

    /**
     * The capacity of 35 is exactly 21 + 13 + 1, the length of the resulting string.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ScheduledDate").append(')')
    }
}
