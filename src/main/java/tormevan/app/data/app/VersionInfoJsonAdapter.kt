/*
 * Reads and writes one VersionInfo. fromJson collects both fields, in any order, into nullable
 * locals and skips unknown keys, then builds the object only once both have been seen. toJson
 * writes them as "required_version" and then "is_mandatory".
 */
package tormevan.app.data.app

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VersionInfoJsonAdapter(moshi: Moshi) : JsonAdapter<VersionInfo>() {
    /**
     * Option indices 0 and 1, in this order, are the branches of fromJson's when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("required_version", "is_mandatory")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "requiredVersion")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isMandatory")

    override fun fromJson(reader: JsonReader): VersionInfo {
        var requiredVersion: String? = null
        var isMandatory: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A value that is present but null fails at once with unexpectedNull, which names
                // both the property and its JSON key.
                0 -> requiredVersion = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("requiredVersion", "required_version", reader)
                1 -> isMandatory = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isMandatory", "is_mandatory", reader)
                else -> {
                    // For example, {"required_version":"2.1","is_mandatory":true,"notes":"x"}
                    // drops notes and keeps the other two fields.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing field fails with missingProperty; requiredVersion is checked first, so when
        // both are missing the error names it.
        return VersionInfo(
            requiredVersion ?: throw Util.missingProperty("requiredVersion", "required_version", reader),
            isMandatory ?: throw Util.missingProperty("isMandatory", "is_mandatory", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: VersionInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("required_version")
        stringAdapter.toJson(writer, value.requiredVersion)
        writer.name("is_mandatory")
        booleanAdapter.toJson(writer, value.isMandatory)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(VersionInfo)"
}
