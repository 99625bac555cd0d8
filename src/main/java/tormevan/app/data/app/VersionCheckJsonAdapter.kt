/*
 * Reads and writes VersionCheck JSON. fromJson scans the object's keys, decodes "info" through a
 * List<VersionInfo> adapter and skips every other key; toJson writes back only "info".
 */
package tormevan.app.data.app

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class VersionCheckJsonAdapter(moshi: Moshi) : JsonAdapter<VersionCheck>() {
    private val options: JsonReader.Options = JsonReader.Options.of("info")
    private val listAdapter: JsonAdapter<List<VersionInfo>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, VersionInfo::class.java), emptySet(), "info")

    override fun fromJson(reader: JsonReader): VersionCheck {
        var info: List<VersionInfo>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for info fails here, and a repeated info key keeps the last
                // value.
                0 -> info = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("info", "info", reader)
                else -> {
                    // selectName returns -1 for unknown keys without consuming them, so both the
                    // name and the value are skipped to keep the reader in step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing info fails only after the whole object has been read.
        return VersionCheck(info ?: throw Util.missingProperty("info", "info", reader))
    }

    override fun toJson(writer: JsonWriter, value: VersionCheck?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("info")
        listAdapter.toJson(writer, value.info)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(VersionCheck)"
}
