/*
 * Reads and writes IdVerificationRequiredArgs as a JSON object with one "reason" key, handing the
 * string value itself to Moshi's String adapter; if the key is absent, reason stays null.
 */
package tormevan.app.ui.screens.idverificationrequired

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IdVerificationRequiredArgsJsonAdapter(moshi: Moshi) : JsonAdapter<IdVerificationRequiredArgs>() {
    private val options: JsonReader.Options = JsonReader.Options.of("reason")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "reason")

    override fun fromJson(reader: JsonReader): IdVerificationRequiredArgs {
        var reason: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index of the name in options, so 0 means "reason"; for any
            // other key it returns -1 without consuming the name, so the name and its value are
            // both skipped and unknown keys don't fail the read.
            when (reader.selectName(options)) {
                0 -> reason = stringAdapter.fromJson(reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return IdVerificationRequiredArgs(reason)
    }

    override fun toJson(writer: JsonWriter, value: IdVerificationRequiredArgs?) {
        // A null value throws instead of writing JSON null; otherwise the "reason" name is always
        // written before its value.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("reason")
        stringAdapter.toJson(writer, value.reason)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(IdVerificationRequiredArgs)"
}
