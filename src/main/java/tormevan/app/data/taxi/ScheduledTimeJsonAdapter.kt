/*
 * Reads and writes ScheduledTime as a JSON object, with the title property under formatted_time
 * and the value property under time. Reading streams the tokens into two nullable locals, matching
 * key names by index, and builds the object only once the object closes.
 */
package tormevan.app.data.taxi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Moshi's adapter for [ScheduledTime] (its @JsonClass asks for one): both keys are required. */
class ScheduledTimeJsonAdapter(moshi: Moshi) : JsonAdapter<ScheduledTime>() {

    /**
     * The index order matters: selectName gives 0 for formatted_time and 1 for time, and the when
     * below depends on that.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("formatted_time", "time")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): ScheduledTime {
        var title: String? = null
        var value: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key throws at once; a key that never appears throws after
                // the loop instead.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "formatted_time", reader)
                1 -> value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "time", reader)
                -1 -> {
                    // -1 is a key not in options, and skipping both its name and its value keeps
                    // the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ScheduledTime(
            title ?: throw Util.missingProperty("title", "formatted_time", reader),
            value ?: throw Util.missingProperty("value__", "time", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ScheduledTime?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("formatted_time")
        stringAdapter.toJson(writer, value.title)
        writer.name("time")
        stringAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ScheduledTime)"
}
